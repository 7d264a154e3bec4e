/*
 * Binds the fragment_widget_manage_new layout under a ConstraintLayout root. It holds a content
 * ConstraintLayout, a RecyclerView and two AppCompatTextViews. inflate builds the tree and defers
 * to bind. bind looks up the four ids in order and either constructs the binding or throws a
 * NullPointerException naming the first one missing. The root is stored both as rootView and as
 * layoutRoot.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentWidgetManageNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView rvWidgets;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final AppCompatTextView tvCreateWidget;

  /**
   * Not looked up by id; bind passes the same root object here as for rootView, so the two fields
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * emptyText and tvCreateWidget share a type and can be swapped without a compile error; only
   * bind guarantees that layoutRoot equals rootView.
   */
  public FragmentWidgetManageNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RecyclerView rvWidgets,
      @NonNull AppCompatTextView emptyText,
            @NonNull AppCompatTextView tvCreateWidget,
            @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.rvWidgets = rvWidgets;
    this.emptyText = emptyText;
        this.tvCreateWidget = tvCreateWidget;
        this.layoutRoot = layoutRoot;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentWidgetManageNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWidgetManageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; addView attaches
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_widget_manage_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWidgetManageNewBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets the break report the exact missing view; if
        // rv_widgets is absent, empty_text and tv_create_widget are never searched.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) break missingId;
            id = R.id.rv_widgets;
            RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
            if (rvWidgets == null) break missingId;
            id = R.id.empty_text;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) break missingId;
            id = R.id.tv_create_widget;
            AppCompatTextView tvCreateWidget = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateWidget == null) break missingId;
            // The root is cast twice, once per field; a root that is not a ConstraintLayout throws
            // a ClassCastException at the first cast.
            return new FragmentWidgetManageNewBinding((ConstraintLayout) rootView, clContent, rvWidgets, emptyText,
                    tvCreateWidget, (ConstraintLayout) rootView);
        }
        // Reached only through break, with id holding the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
