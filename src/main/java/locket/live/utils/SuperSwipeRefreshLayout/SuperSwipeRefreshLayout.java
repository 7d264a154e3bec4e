/*
 * Pull-to-refresh comes from SwipeRefreshLayout. The wrapper set by setOnPullRefreshListener shows
 * the header before calling onRefresh, and setRefreshing(false) removes it. The header lives in
 * the view's overlay, centred at the top, so it takes no part in layout. Load-more is detected in
 * dispatchTouchEvent from an upward finger movement while no child can scroll further down.
 * loadingMore stays true until setLoadMore(false), which blocks repeat calls.
 */
package locket.live.utils.SuperSwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull down to refresh (shown by the header view while refreshing) and push up at the end of the
 * content to load more. setLoadMore(false) ends a load so the next push can start one.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    public abstract static class OnPullRefreshListener {
        public abstract void onRefresh();
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();
    }

    private final int touchSlop;
    private View headerView;
    private OnPushLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private float downY;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        // The old header is taken off the overlay first so two are never drawn. The new one
        // appears at once only if a refresh is running.
        if (headerView != null) getOverlay().remove(headerView);
        headerView = view;
        if (isRefreshing()) showHeader(true);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        // SwipeRefreshLayout calls this for a user pull; the header is shown before the caller's
        // work starts.
        setOnRefreshListener(() -> {
            showHeader(true);
            listener.onRefresh();
        });
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        showHeader(refreshing);
    }

    private void showHeader(boolean show) {
        if (headerView == null) return;
        if (show) {
            // Unspecified specs let the header take its own size. With a width of 1080 and a
            // 200-wide header, it sits at 440..640 from the top edge.
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            headerView.measure(spec, spec);
            int left = (getWidth() - headerView.getMeasuredWidth()) / 2;
            headerView.layout(left, 0, left + headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            getOverlay().add(headerView);
        } else {
            getOverlay().remove(headerView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each later move is measured from this point.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && loadMoreListener != null && !loadingMore
                && downY - ev.getY() > touchSlop && getChildCount() > 0 && !atEndCanScroll()) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
        // The event is always passed on, so the refresh gesture and the children still receive it.
        return super.dispatchTouchEvent(ev);
    }

    private boolean atEndCanScroll() {
        for (int i = 0; i < getChildCount(); i++) {
            // canScrollVertically(1) means there is more content below.
            if (getChildAt(i).canScrollVertically(1)) return true;
        }
        return false;
    }
}
