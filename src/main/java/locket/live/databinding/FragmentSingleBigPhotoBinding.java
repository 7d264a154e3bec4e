package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.history.view.TouchContainer;

/**
 * Holds a single photo inside a TouchContainer, with a back button and a nested comment input
 * binding.
 */
public final class FragmentSingleBigPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutCmtInputBinding commentInput;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TouchContainer previewImageContainer;

  /**
   * previewImage and backButton share a type; passing them in the wrong order still compiles.
   */
  public FragmentSingleBigPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCmtInputBinding commentInput, @NonNull AppCompatImageView previewImage,
      @NonNull AppCompatImageView backButton, @NonNull TouchContainer previewImageContainer) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.previewImage = previewImage;
    this.backButton = backButton;
    this.previewImageContainer = previewImageContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
