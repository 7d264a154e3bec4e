/*
 * Binds a layout with a FrameLayout root, a RecyclerView and an empty-state view that is itself
 * wrapped in AddFriendPageEmptyViewBinding. Its only factory inflates the layout against parent
 * without attaching it. It then checks children on two levels: first the views under the root,
 * then two children inside the empty view. A missing view at either level throws a
 * NullPointerException naming that view's resource.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonRecycleviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AddFriendPageEmptyViewBinding emptyView;

  public CommonRecycleviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AddFriendPageEmptyViewBinding emptyView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so parent only supplies LayoutParams and the caller must add the
    // root itself.
    View rootView = inflater.inflate(2131558472, parent, false);
    // Each required child is looked up in turn; a missing one is reported by its ID.
    int id;
    missingId: {
      id = 2131362063;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362159;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      int emptyViewId;
      // A second labelled block with its own ID variable keeps failures inside the empty view
      // separate, so they are reported through emptyView's resources rather than through the outer
      // id.
      missingEmptyViewId: {
        emptyViewId = 2131362163;
        TextView emptyText = ViewBindings.findChildViewById(emptyView, emptyViewId);
        if (emptyText == null) {
          break missingEmptyViewId;
        }

        emptyViewId = 2131362165;
        AppCompatImageView emptyIcon = ViewBindings.findChildViewById(emptyView, emptyViewId);
        if (emptyIcon == null) {
          break missingEmptyViewId;
        }

        // This line runs only if both children above exist. The binding is built from emptyView
        // cast to LinearLayout, which throws ClassCastException for any other type.
        AddFriendPageEmptyViewBinding bindingEmptyView =
            new AddFriendPageEmptyViewBinding((LinearLayout) emptyView);

        return new CommonRecycleviewBinding((FrameLayout) rootView, recyclerView, bindingEmptyView);
      }
      String missingEmptyViewId = emptyView.getResources().getResourceName(emptyViewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingEmptyViewId));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
