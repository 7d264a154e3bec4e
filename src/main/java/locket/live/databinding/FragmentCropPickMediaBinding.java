package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.LoadingView;

/**
 * Crop binding. loadingView is the project's LoadingView, held beside the image views.
 */
public final class FragmentCropPickMediaBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView confirmButton;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final AppCompatImageView previewImage;

    /**
     * closeButton, confirmButton and previewImage are all AppCompatImageView. Only argument
     * position separates them.
     */
    public FragmentCropPickMediaBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView closeButton,
        @NonNull AppCompatImageView confirmButton,
        @NonNull LoadingView loadingView,
        @NonNull AppCompatImageView previewImage
    ) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.loadingView = loadingView;
        this.previewImage = previewImage;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
