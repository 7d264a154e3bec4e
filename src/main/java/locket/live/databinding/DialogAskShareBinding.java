package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import locket.live.utils.MaxHeightRecyclerView;

/**
 * Holds views found by the caller and stores them unchanged; getRoot returns the FrameLayout given
 * as rootView.
 */
public final class DialogAskShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This must be the MaxHeightRecyclerView subclass, not a plain RecyclerView.
   */
  @NonNull
  public final MaxHeightRecyclerView shareList;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  public DialogAskShareBinding(@NonNull FrameLayout rootView,
      @NonNull MaxHeightRecyclerView shareList, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.shareList = shareList;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
