package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.photo.RecordButton;
import locket.live.ui.photo.camera.GLCameraView;

/**
 * Holds twenty view references for the capture dialog. All are final and are assigned only in the
 * constructor.
 */
public final class DialogCaptureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View bottomDivider;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final LinearLayoutCompat controlsLayout;
    /**
     * The camera view is held as a child. getRoot returns rootLayout, never this view.
     */
    @NonNull
    public final GLCameraView cameraView;
    @NonNull
    public final AppCompatImageView flashButton;
    @NonNull
    public final AppCompatImageView flipButton;
    @NonNull
    public final AppCompatImageView galleryButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final RecordButton recordButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView leftLabel;
    @NonNull
    public final TextView rightLabel;
    @NonNull
    public final AppCompatImageView shutterIcon;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Callers must follow this parameter order, not the field order. Many arguments share a type:
     * five AppCompatImageViews, three TextViews, two ImageViews, two FrameLayouts and two plain
     * Views. A misplaced argument of the same type still compiles and binds the wrong view.
     */
    public DialogCaptureBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
            @NonNull FrameLayout previewContainer, @NonNull TextView hintText,
            @NonNull AppCompatImageView flashButton, @NonNull AppCompatImageView flipButton,
            @NonNull AppCompatImageView closeButton, @NonNull FrameLayout overlayContainer,
            @NonNull ImageView thumbnailImage, @NonNull ImageView avatarImage,
            @NonNull AppCompatImageView shutterIcon, @NonNull View dividerView,
            @NonNull RecordButton recordButton, @NonNull LinearLayoutCompat controlsLayout,
            @NonNull LinearLayout bottomLayout, @NonNull GLCameraView cameraView,
            @NonNull AppCompatImageView galleryButton, @NonNull View bottomDivider,
            @NonNull TextView leftLabel, @NonNull TextView rightLabel) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.previewContainer = previewContainer;
        this.hintText = hintText;
        this.flashButton = flashButton;
        this.flipButton = flipButton;
        this.closeButton = closeButton;
        this.overlayContainer = overlayContainer;
        this.thumbnailImage = thumbnailImage;
        this.avatarImage = avatarImage;
        this.shutterIcon = shutterIcon;
        this.dividerView = dividerView;
        this.recordButton = recordButton;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.cameraView = cameraView;
        this.galleryButton = galleryButton;
        this.bottomDivider = bottomDivider;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
