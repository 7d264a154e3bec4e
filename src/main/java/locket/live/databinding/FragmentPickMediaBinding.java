package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.LoadMoreRecyclerView;
import locket.live.ui.views.LoadingView;
import locket.live.ui.views.MaxHeightRecyclerView;

/**
 * Holds the media picker views. mediaList and mediaListLoadMore are two separate list views kept
 * side by side.
 */
public final class FragmentPickMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Group of referenced views whose visibility is switched together; it has no content of its own.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final MaxHeightRecyclerView mediaList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LoadingView mediaProgress;

  @NonNull
  public final LoadMoreRecyclerView mediaListLoadMore;

  public FragmentPickMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull Group emptyGroup, @NonNull View divider,
      @NonNull MaxHeightRecyclerView mediaList, @NonNull AppCompatTextView titleText,
      @NonNull LoadingView mediaProgress, @NonNull LoadMoreRecyclerView mediaListLoadMore) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyGroup = emptyGroup;
    this.divider = divider;
    this.mediaList = mediaList;
    this.titleText = titleText;
    this.mediaProgress = mediaProgress;
    this.mediaListLoadMore = mediaListLoadMore;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
