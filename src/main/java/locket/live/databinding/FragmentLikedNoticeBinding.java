/*
 * Binds the fragment_liked_notice layout: a LinearLayout root, an empty-state child wrapped in its
 * own nested binding, a ShimmerRecyclerView, two SuperSwipeRefreshLayout containers and a plain
 * error view. The inflate overloads inflate the layout detached, attach it on request and pass the
 * root to bind. bind finds each child in a fixed order and throws a NullPointerException naming
 * the first missing ID, so a returned binding has every field set.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import locket.live.R;
import locket.live.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout;

public final class FragmentLikedNoticeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * emptyView holds a nested binding, not a View; its bound views are reached through that
     * object, and its own root is the empty_view child.
     */
    @NonNull
    public final NotificationPageEmptyViewBinding emptyView;

    @NonNull
    public final ShimmerRecyclerView likesList;

    /**
     * refreshLayout and swipeRefresh are separate SuperSwipeRefreshLayout fields bound to
     * refresh_layout and swipe_refresh. bind requires both to exist.
     */
    @NonNull
    public final SuperSwipeRefreshLayout refreshLayout;

    /**
     * errorLayout is typed as a plain View, so any widget class with the error_layout ID satisfies
     * the lookup.
     */
    @NonNull
    public final View errorLayout;

    @NonNull
    public final SuperSwipeRefreshLayout swipeRefresh;

    /**
     * emptyView comes before contentLayout here, unlike the field order. refreshLayout and
     * swipeRefresh share a type, so swapping those two arguments compiles silently.
     */
    public FragmentLikedNoticeBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull NotificationPageEmptyViewBinding emptyView,
        @NonNull LinearLayoutCompat contentLayout,
        @NonNull ShimmerRecyclerView likesList,
        @NonNull SuperSwipeRefreshLayout refreshLayout,
            @NonNull View errorLayout,
            @NonNull SuperSwipeRefreshLayout swipeRefresh) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.likesList = likesList;
        this.refreshLayout = refreshLayout;
        this.errorLayout = errorLayout;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLikedNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLikedNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false so parent only gives layout parameters.
        // The explicit addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_liked_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLikedNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break carries the ID that failed. A layout missing
        // swipe_refresh, for example, is reported by that name after all the earlier children have
        // been found.
        missingId: {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) break missingId;
            // The nested binding is built before the other children are checked, so its bind runs
            // even when a later lookup such as likes_list fails.
            NotificationPageEmptyViewBinding binding_emptyView = NotificationPageEmptyViewBinding.bind(emptyView);
            id = R.id.content_layout;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.likes_list;
            ShimmerRecyclerView likesList = ViewBindings.findChildViewById(rootView, id);
            if (likesList == null) break missingId;
            id = R.id.refresh_layout;
            SuperSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) break missingId;
            id = R.id.error_layout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) break missingId;
            id = R.id.swipe_refresh;
            SuperSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed. The arguments follow the
            // constructor's order, with the nested binding placed before contentLayout.
            return new FragmentLikedNoticeBinding((LinearLayout) rootView, binding_emptyView, contentLayout, likesList,
                    refreshLayout, errorLayout, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
