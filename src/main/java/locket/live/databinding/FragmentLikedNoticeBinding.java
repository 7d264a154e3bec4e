package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import locket.live.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout;

/**
 * Liked-notice binding. refreshLayout is the project's SuperSwipeRefreshLayout, not the AndroidX
 * one. likesList is a ShimmerRecyclerView.
 */
public final class FragmentLikedNoticeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final NotificationPageEmptyViewBinding emptyView;

    @NonNull
    public final ShimmerRecyclerView likesList;

    @NonNull
    public final SuperSwipeRefreshLayout refreshLayout;

    /**
     * emptyView is a nested NotificationPageEmptyViewBinding, not a View. It comes second, before
     * contentLayout.
     */
    public FragmentLikedNoticeBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull NotificationPageEmptyViewBinding emptyView,
        @NonNull LinearLayoutCompat contentLayout,
        @NonNull ShimmerRecyclerView likesList,
        @NonNull SuperSwipeRefreshLayout refreshLayout
    ) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.likesList = likesList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
