package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three ConstraintLayouts (rootView, clContent and panel) plus the photo and overlay images.
 */
public final class FragmentPicpatPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivOverlay;

  @NonNull
  public final ConstraintLayout panel;

  /**
   * ivPhoto and ivOverlay share a type, as do the three layouts, so argument order must match the
   * fields.
   */
  public FragmentPicpatPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivPhoto,
      @NonNull AppCompatImageView ivOverlay, @NonNull ConstraintLayout panel) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivPhoto = ivPhoto;
    this.ivOverlay = ivOverlay;
    this.panel = panel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
