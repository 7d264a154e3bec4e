/*
 * Calls a load-more listener when a downward scroll brings the last visible item within 16
 * positions of the end of a LinearLayoutManager list. A flag is set while the list is outside that
 * window and cleared when the listener fires, so each entry into the window fires once.
 */
package locket.live.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import locket.live.R

class LoadMoreRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, R.attr.recyclerViewStyle) {

    /**
     * This starts false, so nothing fires until a downward scroll has first been seen outside the
     * window.
     */
    private var loading = false

    private var loadMoreListener: OnLoadMoreListener? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Because the listener and adapter are dropped on detach, a view that is attached again
        // needs setLoadMoreListener called again.
        loadMoreListener = null
        adapter = null
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (dy > 0) {
            val layoutManager = layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val visibleItemCount = layoutManager.findLastVisibleItemPosition()
                // With 50 items, a last visible position of 34 to 48 fires the listener. A
                // position of 33 or below, or 49 (the last item), sets the flag instead.
                if (visibleItemCount != layoutManager.itemCount - 1 && visibleItemCount >= layoutManager.itemCount - 16) {
                    if (loading) {
                        loading = false
                        if (loadMoreListener != null) {
                            loadMoreListener!!.onLoadMore()
                        }
                    }
                } else {
                    loading = true
                }
            }
        }
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
