/*
 * Binds the fragment_widget_manage_store layout under a ConstraintLayout root. It holds three
 * AppCompatImageViews, a content ConstraintLayout, a RecyclerView, a title AppCompatTextView and a
 * FrameLayout. inflate builds the tree and hands its root to bind. bind resolves the seven ids in
 * a fixed order and builds the binding, or throws a NullPointerException naming the first id not
 * found.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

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
   * Here contentLayout is a FrameLayout, while other bindings in this package use ConstraintLayout
   * or LinearLayoutCompat under the same field name, so the type cannot be assumed from the name.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * backButton, closeButton and ivIcon share a type, so a swapped argument compiles; the caller
   * must keep this order and pass non-null views.
   */
  public FragmentWidgetManageStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView closeButton,
      @NonNull ConstraintLayout clContent, @NonNull RecyclerView storeList,
      @NonNull AppCompatTextView titleText,
            @NonNull FrameLayout contentLayout, @NonNull AppCompatImageView ivIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.clContent = clContent;
    this.storeList = storeList;
    this.titleText = titleText;
        this.contentLayout = contentLayout;
    this.ivIcon = ivIcon;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentWidgetManageStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is detached and has no container layout params until the caller
        // places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWidgetManageStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params, because attachToRoot is false; addView does the
        // attaching and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_widget_manage_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWidgetManageStoreBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so the break names the first absent view; with store_list
        // and iv_icon both missing, the message names store_list.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) break missingId;
            id = R.id.store_list;
            RecyclerView storeList = ViewBindings.findChildViewById(rootView, id);
            if (storeList == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.content_layout;
            // The view found under content_layout must be a FrameLayout; the result is typed as
            // FrameLayout at this assignment.
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) break missingId;
            // The root passed to bind must be a ConstraintLayout, or this cast throws after all
            // seven lookups have succeeded.
            return new FragmentWidgetManageStoreBinding((ConstraintLayout) rootView, backButton, closeButton, clContent,
                    storeList, titleText, contentLayout, ivIcon);
        }
        // getResourceName turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
