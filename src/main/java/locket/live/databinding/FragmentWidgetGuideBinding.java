/*
 * Holds the views of a widget guide screen under a ConstraintLayout root: three
 * AppCompatTextViews, a Group, two plain Views and a ViewPager. The public constructor is the only
 * way to build it. It stores each argument as given, so the caller must find the views and pass
 * them in parameter order. getRoot returns rootView.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class FragmentWidgetGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addNowBt;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * A constraintlayout Group; it sets visibility on the views it references by id rather than
   * containing them.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatTextView skipBt;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ViewPager guidePager;

  /**
   * topDivider and bottomDivider are both plain Views, and three parameters are AppCompatTextView,
   * so a swapped argument still compiles.
   */
  public FragmentWidgetGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addNowBt, @NonNull AppCompatTextView subtitleText,
      @NonNull Group contentGroup, @NonNull AppCompatTextView skipBt, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ViewPager guidePager) {
    this.rootView = rootView;
    this.addNowBt = addNowBt;
    this.subtitleText = subtitleText;
    this.contentGroup = contentGroup;
    this.skipBt = skipBt;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.guidePager = guidePager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
