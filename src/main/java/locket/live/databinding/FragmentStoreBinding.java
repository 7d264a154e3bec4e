package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two RecyclerViews, itemList and featuredList, plus the back button and content layout.
 */
public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * itemList and featuredList are both RecyclerView, so their argument order must match the field
   * names.
   */
  public FragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RecyclerView itemList,
      @NonNull RecyclerView featuredList, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.itemList = itemList;
    this.featuredList = featuredList;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
