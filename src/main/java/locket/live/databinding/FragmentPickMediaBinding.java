/*
 * Binds the fragment_pick_media layout under a ConstraintLayout root. The children are a back
 * button, a title, a MaxHeightRecyclerView, a LoadMoreRecyclerView, two LoadingView instances, an
 * empty-state Group and a divider. inflate builds the tree and hands its root to bind. bind looks
 * up eight children in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. The root is stored twice, as
 * rootView and as rootLayout.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.LoadMoreRecyclerView;
import locket.live.ui.views.LoadingView;
import locket.live.utils.MaxHeightRecyclerView;

public final class FragmentPickMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * As a constraintlayout Group, it toggles the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final MaxHeightRecyclerView mediaList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * mediaProgress and loadingView share the LoadingView type but come from different ids,
   * media_progress and loading_view, and bind requires both.
   */
  @NonNull
  public final LoadingView mediaProgress;

  @NonNull
  public final LoadMoreRecyclerView mediaListLoadMore;

  @NonNull

  public final LoadingView loadingView;


  /**
   * Not looked up by id; bind passes the same root object here as it passes for rootView, so both
   * fields refer to one view.
   */
  @NonNull


  public final ConstraintLayout rootLayout;



  /**
   * Nothing here ties rootLayout to rootView. Only bind guarantees that they are the same object,
   * and a direct caller could pass two different layouts.
   */
  public FragmentPickMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull Group emptyGroup, @NonNull View divider,
      @NonNull MaxHeightRecyclerView mediaList, @NonNull AppCompatTextView titleText,
      @NonNull LoadingView mediaProgress, @NonNull LoadMoreRecyclerView mediaListLoadMore,
            @NonNull LoadingView loadingView,
            @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyGroup = emptyGroup;
    this.divider = divider;
    this.mediaList = mediaList;
    this.titleText = titleText;
    this.mediaProgress = mediaProgress;
    this.mediaListLoadMore = mediaListLoadMore;
        this.loadingView = loadingView;
        this.rootLayout = rootLayout;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentPickMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is detached and has no container layout params until the caller
        // places getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPickMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to create layout params, because attachToRoot is false.
        // Attaching happens through addView, which requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_pick_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPickMediaBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides which id is reported when several are absent. With both
        // media_list and loading_view missing, the block breaks at media_list, and the message
        // names it.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.empty_group;
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.media_list;
            MaxHeightRecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
            if (mediaList == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.media_progress;
            LoadingView mediaProgress = ViewBindings.findChildViewById(rootView, id);
            if (mediaProgress == null) break missingId;
            id = R.id.media_list_load_more;
            LoadMoreRecyclerView mediaListLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (mediaListLoadMore == null) break missingId;
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            // The same root is cast twice, once for rootView and once for rootLayout. A root that
            // is not a ConstraintLayout fails at the first cast with a ClassCastException.
            return new FragmentPickMediaBinding((ConstraintLayout) rootView, backButton, emptyGroup, divider,
                    mediaList, titleText, mediaProgress, mediaListLoadMore, loadingView,
                    (ConstraintLayout) rootView);
        }
        // Reached only through break, with id still holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
