package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.LoadingLottieAnimationView;

public final class ActivityPhotoSendBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final Group controlsGroup;

    /**
     * These seven share one declaration, but the constructor assigns them in its own parameter
     * order, not in this order.
     */
    @NonNull
    public final AppCompatImageView flashButton
            , switchCameraButton, filterButton, rotateButton, previewButton, sendButton, retakeButton;

    @NonNull
    public final LoadingLottieAnimationView loadingView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Arguments of the same type bind by position only. loadingView sits between previewButton and
     * sendButton, and retakeButton comes after captionText, unlike the field declarations.
     */
    public ActivityPhotoSendBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull LinearLayoutCompat bottomBar,
                                     @NonNull AppCompatImageView closeButton,
                                     @NonNull Group controlsGroup,
                                     @NonNull AppCompatImageView flashButton,
                                     @NonNull AppCompatImageView switchCameraButton,
                                     @NonNull AppCompatImageView filterButton,
                                     @NonNull AppCompatImageView rotateButton,
                                     @NonNull AppCompatImageView previewButton,
                                     @NonNull LoadingLottieAnimationView loadingView,
                                     @NonNull AppCompatImageView sendButton,
                                     @NonNull TextView captionText,
                                     @NonNull AppCompatImageView retakeButton,
                                     @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
        this.controlsGroup = controlsGroup;
        this.flashButton = flashButton;
        this.switchCameraButton = switchCameraButton;
        this.filterButton = filterButton;
        this.rotateButton = rotateButton;
        this.previewButton = previewButton;
        this.loadingView = loadingView;
        this.sendButton = sendButton;
        this.captionText = captionText;
        this.retakeButton = retakeButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
