package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the guide pages in a ViewPager, with two dot views and a bottom Group.
 */
public final class FragmentWidgetGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * Group only switches visibility of the views it references.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  /**
   * The androidx.viewpager ViewPager takes a PagerAdapter, not the RecyclerView.Adapter used by
   * ViewPager2.
   */
  @NonNull
  public final ViewPager viewPager;

  public FragmentWidgetGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView contentText,
      @NonNull Group bottomGroup, @NonNull AppCompatTextView textView, @NonNull View dot1,
      @NonNull View dot2, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.bottomGroup = bottomGroup;
    this.textView = textView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
