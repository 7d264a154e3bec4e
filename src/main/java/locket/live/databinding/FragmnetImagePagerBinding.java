/*
 * Binds the fragmnet_image_pager layout under a ConstraintLayout root. It holds a nested
 * LayoutCmtInputBinding, two AppCompatImageViews, a SwipeRefreshLayout, a TouchContainer and a
 * ViewPager2. inflate builds the tree and defers to bind. bind finds and binds include_input
 * first, then looks up the other five ids in order. The first null ends bind with a
 * NullPointerException naming that id.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import locket.live.R;
import locket.live.ui.history.view.TouchContainer;

public final class FragmnetImagePagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding; the comment input's views are reached through includeInput, not through
   * fields here.
   */
  @NonNull
  public final LayoutCmtInputBinding includeInput;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TouchContainer pagerContainer;

  /**
   * A ViewPager2, which is a different widget from the ViewPager held by
   * FragmentWidgetGuideBinding.
   */
  @NonNull
  public final ViewPager2 imagePager;

  /**
   * backButton and moreButton share a type; swapping them compiles but reverses the arrows.
   */
  public FragmnetImagePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCmtInputBinding includeInput, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView moreButton, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TouchContainer pagerContainer, @NonNull ViewPager2 imagePager) {
    this.rootView = rootView;
    this.includeInput = includeInput;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.refreshLayout = refreshLayout;
    this.pagerContainer = pagerContainer;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmnetImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root has no container layout params and stays detached for the caller
        // to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmnetImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; addView attaches
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragmnet_image_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmnetImagePagerBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup so that the break carries the failing view out; a
        // missing refresh_layout stops the block before pager_container and image_pager are
        // searched.
        missingId: {
            id = R.id.include_input;
            View includeInput = ViewBindings.findChildViewById(rootView, id);
            if (includeInput == null) break missingId;
            // The nested binding is built before the remaining five lookups, so it is created even
            // when one of them later fails.
            LayoutCmtInputBinding binding_includeInput = LayoutCmtInputBinding.bind(includeInput);
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.more_button;
            AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missingId;
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) break missingId;
            id = R.id.pager_container;
            TouchContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (pagerContainer == null) break missingId;
            id = R.id.image_pager;
            ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
            if (imagePager == null) break missingId;
            // The root must itself be a ConstraintLayout; any other type throws a
            // ClassCastException here.
            return new FragmnetImagePagerBinding((ConstraintLayout) rootView, binding_includeInput, backButton,
                    moreButton, refreshLayout, pagerContainer, imagePager);
        }
        // Only a break reaches this point, so id is always the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
