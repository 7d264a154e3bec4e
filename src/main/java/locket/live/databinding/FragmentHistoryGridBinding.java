package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.history.view.NestedVerticalScrollableHost;
import locket.live.ui.views.TouchRecyclerView;

/**
 * History grid binding. It uses the AndroidX SwipeRefreshLayout together with the project's
 * TouchRecyclerView and NestedVerticalScrollableHost.
 */
public final class FragmentHistoryGridBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final LinearLayoutCompat headerLayout;

    @NonNull
    public final TouchRecyclerView historyList;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final NestedVerticalScrollableHost scrollHost;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * emptyContainer and loadingContainer are both FrameLayout, so swapping them compiles
     * silently. The empty container comes second, the loading container seventh.
     */
    public FragmentHistoryGridBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull FrameLayout emptyContainer,
        @NonNull LinearLayoutCompat headerLayout,
        @NonNull NestedVerticalScrollableHost scrollHost,
        @NonNull AppCompatTextView titleText,
        @NonNull TouchRecyclerView historyList,
        @NonNull FrameLayout loadingContainer,
        @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.rootLayout = rootLayout;
        this.emptyContainer = emptyContainer;
        this.headerLayout = headerLayout;
        this.scrollHost = scrollHost;
        this.titleText = titleText;
        this.historyList = historyList;
        this.loadingContainer = loadingContainer;
        this.refreshLayout = refreshLayout;
    }

    /**
     * getRoot returns the outer LinearLayout, not refreshLayout or scrollHost.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
