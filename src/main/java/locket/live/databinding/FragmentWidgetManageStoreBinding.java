package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the store list with back and close buttons, a title and a content layout.
 */
public final class FragmentWidgetManageStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView storeList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * backButton and closeButton share a type, as do rootView and clContent, so swapped arguments
   * compile silently.
   */
  public FragmentWidgetManageStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView closeButton,
      @NonNull ConstraintLayout clContent, @NonNull RecyclerView storeList,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.clContent = clContent;
    this.storeList = storeList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
