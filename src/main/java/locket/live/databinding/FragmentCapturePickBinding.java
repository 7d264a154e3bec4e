package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Capture-pick binding. It holds a CameraX PreviewView and a FrameLayout previewContainer as
 * separate fields.
 */
public final class FragmentCapturePickBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final AppCompatImageView flashButton;

    @NonNull
    public final AppCompatImageView flipButton;

    @NonNull
    public final AppCompatImageView galleryButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Back, flash, flip and gallery are all AppCompatImageView, so position alone keeps them
     * apart. galleryButton comes after previewContainer, not with the other buttons.
     */
    public FragmentCapturePickBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView titleText,
        @NonNull TextView hintText,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatImageView flashButton,
        @NonNull AppCompatImageView flipButton,
        @NonNull FrameLayout previewContainer,
        @NonNull AppCompatImageView galleryButton,
        @NonNull PreviewView cameraPreview
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.backButton = backButton;
        this.flashButton = flashButton;
        this.flipButton = flipButton;
        this.previewContainer = previewContainer;
        this.galleryButton = galleryButton;
        this.cameraPreview = cameraPreview;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
