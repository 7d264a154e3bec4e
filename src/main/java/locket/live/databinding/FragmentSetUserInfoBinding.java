package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the user info views; nameInput is the only editable field.
 */
public final class FragmentSetUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final View divider;

  /**
   * backButton, avatarImage and editButton share a type, so swapping them at a call site compiles
   * but binds the wrong views.
   */
  public FragmentSetUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatTextView nameLabel, @NonNull AppCompatEditText nameInput,
      @NonNull AppCompatImageView editButton, @NonNull View divider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
    this.editButton = editButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
