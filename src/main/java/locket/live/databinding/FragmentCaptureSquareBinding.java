package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binding for the square capture screen. It has twenty-six final, required views, all set only by
 * the constructor.
 */
public final class FragmentCaptureSquareBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat topBar;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView flashButton;

    @NonNull
    public final AppCompatImageView flipButton;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final FrameLayout captureContainer;

    @NonNull
    public final TextView countText;

    @NonNull
    public final AppCompatImageView friendsButton;

    @NonNull
    public final AppCompatImageView galleryButton;

    @NonNull
    public final FrameLayout galleryContainer;

    @NonNull
    public final AppCompatTextView leftText;

    @NonNull
    public final AppCompatTextView rightText;

    @NonNull
    public final AppCompatImageView nextButton;

    /**
     * Typed as a plain View, so any widget passed in this slot compiles without error.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final FrameLayout recordContainer;

    @NonNull
    public final RecordButton recordButton;

    /**
     * firstImage through fourthImage share the ImageView type. Their constructor positions alone
     * fix which is which.
     */
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final GLCameraView cameraView;

    @NonNull
    public final AppCompatImageView actionButton;

    @NonNull
    public final TextView titleText;

    /**
     * Twenty-six arguments with heavy type overlap: seven AppCompatImageView, three FrameLayout,
     * three TextView and two LinearLayoutCompat. A shifted argument often still compiles.
     * AppCompatTextView also fits each TextView slot, so check every name against its position.
     */
    public FragmentCaptureSquareBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull LinearLayoutCompat topBar,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatImageView flashButton,
        @NonNull AppCompatImageView flipButton,
        @NonNull TextView captionText,
        @NonNull AppCompatTextView hintText,
        @NonNull LinearLayoutCompat bottomBar,
        @NonNull FrameLayout captureContainer,
        @NonNull TextView countText,
        @NonNull AppCompatImageView friendsButton,
        @NonNull AppCompatImageView galleryButton,
        @NonNull FrameLayout galleryContainer,
        @NonNull AppCompatTextView leftText,
        @NonNull AppCompatTextView rightText,
        @NonNull AppCompatImageView nextButton,
        @NonNull View maskView,
        @NonNull FrameLayout recordContainer,
        @NonNull RecordButton recordButton,
        @NonNull ImageView firstImage,
        @NonNull ImageView secondImage,
        @NonNull ImageView thirdImage,
        @NonNull ImageView fourthImage,
        @NonNull GLCameraView cameraView,
        @NonNull AppCompatImageView actionButton,
        @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.backButton = backButton;
        this.flashButton = flashButton;
        this.flipButton = flipButton;
        this.captionText = captionText;
        this.hintText = hintText;
        this.bottomBar = bottomBar;
        this.captureContainer = captureContainer;
        this.countText = countText;
        this.friendsButton = friendsButton;
        this.galleryButton = galleryButton;
        this.galleryContainer = galleryContainer;
        this.leftText = leftText;
        this.rightText = rightText;
        this.nextButton = nextButton;
        this.maskView = maskView;
        this.recordContainer = recordContainer;
        this.recordButton = recordButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.cameraView = cameraView;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

    /**
     * getRoot returns rootLayout, never topBar, bottomBar or cameraView.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
