package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.photo.edit.painter.adjust.AdjustRecyclerView;

/**
 * Holds views found by the caller. Each argument is stored as given and must be non-null, since
 * nothing here looks views up.
 */
public final class DialogAdjustBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView confirmButton;

  /**
   * Typed as AdjustRecyclerView, so the caller must pass that subclass rather than a plain
   * RecyclerView.
   */
  @NonNull
  public final AdjustRecyclerView adjustList;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  public DialogAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView confirmButton,
      @NonNull AdjustRecyclerView adjustList, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView valueText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.adjustList = adjustList;
    this.seekBar = seekBar;
    this.valueText = valueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
