/*
 * Binds the fragment_setting layout, whose root is a LinearLayoutCompat. It holds eight
 * RelativeLayout rows, a content LinearLayoutCompat, three AppCompatTextViews and a nested
 * ActionTitleBarBinding. inflate builds the tree and hands its root to bind. bind walks thirteen
 * ids in order and wraps title_bar in its own binding along the way. The first id that returns
 * null ends the walk with a NullPointerException naming it.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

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
   * A nested binding rather than a view; the title bar's children are reached through titleBar,
   * not through fields of this class.
   */
  @NonNull
  public final ActionTitleBarBinding titleBar;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlChangeLanguage;

  @NonNull
  public final RelativeLayout rlChangeNight;

  @NonNull
  public final RelativeLayout rlVersion;

  /**
   * Eight parameters share the RelativeLayout type and three share AppCompatTextView, so a swapped
   * argument still compiles; the caller, normally bind, must keep this order and pass non-null
   * views.
   */
  public FragmentSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout accountItem, @NonNull RelativeLayout noticeItem,
      @NonNull RelativeLayout walkieTalkieItem, @NonNull RelativeLayout aboutItem,
      @NonNull LinearLayoutCompat contentLayout, @NonNull ActionTitleBarBinding titleBar,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView footerText,
            @NonNull RelativeLayout rlAccount,
            @NonNull RelativeLayout rlChangeLanguage,
            @NonNull RelativeLayout rlChangeNight,
            @NonNull RelativeLayout rlVersion) {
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
        this.rlAccount = rlAccount;
        this.rlChangeLanguage = rlChangeLanguage;
        this.rlChangeNight = rlChangeNight;
        this.rlVersion = rlVersion;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and has no container layout params until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; the addView below
        // attaches only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so the one error path can name the missing view; if
        // both about_item and rl_version are absent, the block stops at about_item.
        missingId: {
            id = R.id.account_item;
            RelativeLayout accountItem = ViewBindings.findChildViewById(rootView, id);
            if (accountItem == null) break missingId;
            id = R.id.notice_item;
            RelativeLayout noticeItem = ViewBindings.findChildViewById(rootView, id);
            if (noticeItem == null) break missingId;
            id = R.id.walkie_talkie_item;
            RelativeLayout walkieTalkieItem = ViewBindings.findChildViewById(rootView, id);
            if (walkieTalkieItem == null) break missingId;
            id = R.id.about_item;
            RelativeLayout aboutItem = ViewBindings.findChildViewById(rootView, id);
            if (aboutItem == null) break missingId;
            id = R.id.content_layout;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.title_bar;
            // Found as a plain View because only the nested binding needs its concrete type; a
            // null here is reported as title_bar, like any other missing view.
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            // Runs before the remaining lookups, so ActionTitleBarBinding.bind is called on this
            // view even when a later id such as rl_version turns out to be missing and this method
            // ends by throwing.
            ActionTitleBarBinding binding_titleBar = ActionTitleBarBinding.bind(titleBar);
            id = R.id.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missingId;
            id = R.id.value_text;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) break missingId;
            id = R.id.footer_text;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;
            id = R.id.rl_account;
            RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlAccount == null) break missingId;
            id = R.id.rl_change_language;
            RelativeLayout rlChangeLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rlChangeLanguage == null) break missingId;
            id = R.id.rl_change_night;
            RelativeLayout rlChangeNight = ViewBindings.findChildViewById(rootView, id);
            if (rlChangeNight == null) break missingId;
            id = R.id.rl_version;
            RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
            if (rlVersion == null) break missingId;
            // The root must be a LinearLayoutCompat; any other type fails this cast after all
            // thirteen lookups have succeeded.
            return new FragmentSettingBinding((LinearLayoutCompat) rootView, accountItem, noticeItem,
                    walkieTalkieItem, aboutItem, contentLayout, binding_titleBar,
                    labelText, valueText, footerText, rlAccount, rlChangeLanguage,
                    rlChangeNight, rlVersion);
        }
        // Reached only by break; the resource name of the failing id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
