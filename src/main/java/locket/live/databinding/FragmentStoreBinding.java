/*
 * Binds the fragment_store layout under a ConstraintLayout root. The children are a back button,
 * two RecyclerViews and a content ConstraintLayout. inflate builds the tree and passes its root to
 * bind. bind looks up the four ids in order and either constructs the binding or throws a
 * NullPointerException naming the first missing one. The root fills two fields, rootView and
 * rootLayout.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not searched by id; bind passes the same root object here as for rootView, so the two fields
   * are one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only bind ties rootLayout to rootView; a direct caller may pass different layouts, and
   * itemList and featuredList can be swapped without a compile error.
   */
  public FragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RecyclerView itemList,
      @NonNull RecyclerView featuredList, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.itemList = itemList;
    this.featuredList = featuredList;
    this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; addView then attaches,
        // and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoreBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so the break reports the first absent view in this
        // order: back_button, item_list, featured_list, content_layout.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;
            id = R.id.featured_list;
            RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
            if (featuredList == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            // The root is cast twice, for rootView and for rootLayout; a root that is not a
            // ConstraintLayout fails at the first cast.
            return new FragmentStoreBinding((ConstraintLayout) rootView, backButton, itemList, featuredList,
                    contentLayout, (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
