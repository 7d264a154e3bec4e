package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.RoundCornerImageView;

/**
 * Holds the views of this layout under a LinearLayout root. Every field is final and set once in
 * the constructor.
 */
public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final RoundCornerImageView avatarImage;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText phoneInput;

  /**
   * Parameters are positional, and back, clear and close buttons all share AppCompatImageView, so
   * swapped arguments still compile.
   */
  public FragmentLoginPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull RoundCornerImageView avatarImage,
      @NonNull AppCompatImageView clearButton, @NonNull AppCompatImageView closeButton,
      @NonNull View divider, @NonNull AppCompatEditText phoneInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.phoneInput = phoneInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
