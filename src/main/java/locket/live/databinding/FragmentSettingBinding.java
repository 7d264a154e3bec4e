package locket.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the settings views: four RelativeLayout items, a nested title bar binding and three text
 * views.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout accountItem;

  @NonNull
  public final RelativeLayout noticeItem;

  @NonNull
  public final RelativeLayout walkieTalkieItem;

  @NonNull
  public final RelativeLayout aboutItem;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * Nested binding rather than a View; its own fields give the title bar's children.
   */
  @NonNull
  public final ActionTitleBarBinding titleBar;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The four RelativeLayout items and the three text views each share a type; argument order alone
   * decides which is which.
   */
  public FragmentSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout accountItem, @NonNull RelativeLayout noticeItem,
      @NonNull RelativeLayout walkieTalkieItem, @NonNull RelativeLayout aboutItem,
      @NonNull LinearLayoutCompat contentLayout, @NonNull ActionTitleBarBinding titleBar,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.noticeItem = noticeItem;
    this.walkieTalkieItem = walkieTalkieItem;
    this.aboutItem = aboutItem;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
