/*
 * Binds the fragment_history_grid layout, a LinearLayout root with eight required children that
 * include custom TouchRecyclerView and NestedVerticalScrollableHost views. Unlike a step-by-step
 * lookup, bind searches for every child first and then tests all of them in one condition. A
 * missing child therefore produces a single NullPointerException that names the layout but not the
 * specific ID. The inflate overloads inflate the layout detached, attach it on request and hand
 * the root to bind.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

import locket.live.ui.history.view.NestedVerticalScrollableHost;
import locket.live.ui.views.TouchRecyclerView;

public final class FragmentHistoryGridBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final LinearLayoutCompat headerLayout;

    /**
     * TouchRecyclerView is a custom class, so the history_list element must be of that type for
     * the cast in bind to succeed.
     */
    @NonNull
    public final TouchRecyclerView historyList;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * NestedVerticalScrollableHost is a custom container class; the scroll_host element must be of
     * that type or the lookup throws ClassCastException.
     */
    @NonNull
    public final NestedVerticalScrollableHost scrollHost;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView shareVideoButton;

    /**
     * emptyContainer and loadingContainer are both FrameLayout, and titleText and shareVideoButton
     * are both AppCompatTextView. Swapping either pair compiles, so arguments must follow this
     * order exactly.
     */
    public FragmentHistoryGridBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull FrameLayout emptyContainer,
        @NonNull LinearLayoutCompat headerLayout,
        @NonNull NestedVerticalScrollableHost scrollHost,
        @NonNull AppCompatTextView titleText,
        @NonNull TouchRecyclerView historyList,
        @NonNull FrameLayout loadingContainer,
        @NonNull SwipeRefreshLayout refreshLayout,
        @NonNull AppCompatTextView shareVideoButton
    ) {
        this.rootLayout = rootLayout;
        this.emptyContainer = emptyContainer;
        this.headerLayout = headerLayout;
        this.scrollHost = scrollHost;
        this.titleText = titleText;
        this.historyList = historyList;
        this.loadingContainer = loadingContainer;
        this.refreshLayout = refreshLayout;
        this.shareVideoButton = shareVideoButton;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHistoryGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false so parent only supplies layout
        // parameters. The manual addView requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_history_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryGridBinding bind(@NonNull View rootView) {
        // All eight lookups run before any null check. Each result is still cast to its declared
        // type, so a child with the right ID but the wrong class throws ClassCastException here
        // before the combined check is reached.
        FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, R.id.empty_container);
        LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);
        NestedVerticalScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, R.id.scroll_host);
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        TouchRecyclerView historyList = ViewBindings.findChildViewById(rootView, R.id.history_list);
        FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loading_container);
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
        AppCompatTextView shareVideoButton = ViewBindings.findChildViewById(rootView, R.id.share_video_button);
        // One condition covers all eight children. Because no single ID is tracked, the exception
        // message below names only the layout, so finding which child is missing means checking
        // the layout by hand.
        if (emptyContainer == null || headerLayout == null || scrollHost == null || titleText == null
                || historyList == null || loadingContainer == null || refreshLayout == null || shareVideoButton == null) {
            throw new NullPointerException("Missing required view in fragment_history_grid");
        }
        // The root must be a LinearLayout. The arguments follow the constructor's positional
        // order, where historyList comes after titleText, not the order of the field declarations.
        return new FragmentHistoryGridBinding((LinearLayout) rootView, emptyContainer, headerLayout, scrollHost,
                titleText, historyList, loadingContainer, refreshLayout, shareVideoButton);
    }
}
