package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import locket.live.ui.history.view.TouchContainer;

/**
 * Holds a ViewPager2 with left and right arrows, a SwipeRefreshLayout, a TouchContainer and a
 * nested comment input binding.
 */
public final class FragmnetImagePagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutCmtInputBinding commentInput;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TouchContainer touchContainer;

  /**
   * ViewPager2 takes a RecyclerView.Adapter, unlike the older ViewPager's PagerAdapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * leftArrow and rightArrow share a type; swapping them compiles but reverses the arrows.
   */
  public FragmnetImagePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCmtInputBinding commentInput, @NonNull AppCompatImageView leftArrow,
      @NonNull AppCompatImageView rightArrow, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TouchContainer touchContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.touchContainer = touchContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
