package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.photo.edit.crop.view.CropImageView;
import locket.live.ui.views.LoadingView;

public final class ActivityEditCropBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconButton;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText, descriptionText;

    /**
     * Arguments bind by position. iconButton and iconView share a type, with cropImageView between
     * them, and the TextViews are title then description. Swapping two arguments of the same type
     * still compiles but binds the wrong views.
     */
    public ActivityEditCropBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconButton, @NonNull CropImageView cropImageView, @NonNull AppCompatImageView iconView, @NonNull LoadingView loadingView, @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.iconButton = iconButton;
        this.cropImageView = cropImageView;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
