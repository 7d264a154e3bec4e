/*
 * Holds typed references to the views of the commmt_info_pannel layout, so callers need no lookups
 * of their own. Either inflate overload inflates that layout and hands the root to bind. bind
 * looks up each required child by ID, builds the nested input binding and then constructs the
 * object. A missing child stops construction with a NullPointerException naming its resource.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.LoadingView;

public final class CommmtInfoPannelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Wraps the input_layout child in its own binding, which this class's bind builds by calling
   * LayoutCmtInputBinding.bind.
   */
  @NonNull
  public final LayoutCmtInputBinding inputLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull


  public final View shadeView;



  public CommmtInfoPannelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull LayoutCmtInputBinding inputLayout,
      @NonNull LoadingView loadingView, @NonNull FrameLayout emptyContainer,
            @NonNull View shadeView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.inputLayout = inputLayout;
    this.loadingView = loadingView;
    this.emptyContainer = emptyContainer;
        this.shadeView = shadeView;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static CommmtInfoPannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommmtInfoPannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets parent supply LayoutParams without adding the view. Adding happens on
        // the next line, so bind always sees the full tree. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.commmt_info_pannel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommmtInfoPannelBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so when a lookup yields null and breaks out of this block, id
        // still holds the ID that was missing.
        missingId: {
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.input_layout;
            View inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;
            // The raw input_layout view goes to LayoutCmtInputBinding.bind, and only the resulting
            // binding is stored, not the view itself.
            LayoutCmtInputBinding binding_inputLayout = LayoutCmtInputBinding.bind(inputLayout);
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.empty_container;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) break missingId;
            id = R.id.shade_view;
            View shadeView = ViewBindings.findChildViewById(rootView, id);
            if (shadeView == null) break missingId;
            // The cast expects the root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new CommmtInfoPannelBinding((FrameLayout) rootView, contentContainer, binding_inputLayout,
                    loadingView, emptyContainer, shadeView);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so a missing
        // shade_view is reported by name rather than by integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
