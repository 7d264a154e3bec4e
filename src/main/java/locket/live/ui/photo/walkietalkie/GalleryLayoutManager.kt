/*
 * Lays items out in one horizontal row and treats the item nearest the centre as the selected one.
 * The owner sets recyclerView and adds scrollListener to it; the code here only reads them and
 * never attaches snapHelper. Layout pads the RecyclerView once and scrolls to initialPosition
 * until a selection exists. The first completed layout posts a selection. After that, each scroll
 * frame re-runs the transformer and each idle state reports the snapped child, with
 * selectedPosition holding the last reported position.
 */
package locket.live.ui.photo.walkietalkie

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal carousel: the snapped (centre) item is the selected one; itemTransformer gets each
 * child's distance from the centre in item widths after every layout or scroll.
 */
class GalleryLayoutManager : LinearLayoutManager(null, HORIZONTAL, false) {
    fun interface ItemTransformer {
        fun transformItem(item: View, fraction: Float)
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(recyclerView: RecyclerView, item: View, position: Int)
    }

    var recyclerView: RecyclerView? = null
    var initialPosition = 0
    var itemTransformer: ItemTransformer? = null
    var onItemSelectedListener: OnItemSelectedListener? = null
    val snapHelper = LinearSnapHelper()
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Has no effect until the owner adds it to the RecyclerView. Per-frame transforms keep scaling
     * in step during a fling, while selection is reported only once the scroll comes to rest.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            transformChildren()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) selectSnapped()
        }
    }

    /** Half the width beside one item on each side lets the first and the last item reach the centre. */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val rv = recyclerView
        if (rv != null && rv.clipToPadding && state.itemCount > 0) {
            val item = recycler.getViewForPosition(0)
            measureChildWithMargins(item, 0, 0)
            val side = (width - getDecoratedMeasuredWidth(item)) / 2
            // The view fetched only for measuring goes back to the recycler rather than staying
            // detached.
            recycler.recycleView(item)
            rv.clipToPadding = false
            rv.setPadding(side, rv.paddingTop, side, rv.paddingBottom)
        }
        // Until something is selected, every layout pass jumps to initialPosition. After that,
        // layouts keep the current scroll.
        if (selectedPosition == RecyclerView.NO_POSITION) scrollToPosition(initialPosition)
        super.onLayoutChildren(recycler, state)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs on the first completed layout that has items. Posting defers the listener call
        // until this layout pass has ended, and it reports whatever child the snap helper finds
        // centred.
        if (selectedPosition == RecyclerView.NO_POSITION && itemCount > 0) {
            selectedPosition = initialPosition
            recyclerView?.post { selectSnapped() }
        }
        transformChildren()
    }

    private fun selectSnapped() {
        val rv = recyclerView ?: return
        // Returns null when there are no children, so nothing is reported and selectedPosition
        // keeps its value.
        val view = snapHelper.findSnapView(this) ?: return
        val position = getPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        selectedPosition = position
        onItemSelectedListener?.onItemSelected(rv, view, position)
    }

    private fun transformChildren() {
        val transformer = itemTransformer ?: return
        val centre = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val size = child.width.takeIf { it > 0 } ?: continue
            // The fraction is the child centre minus the container centre, over the child width.
            // With width 1080 (centre 540) and a child at 720..1080, the centre is 900, giving
            // (900-540)/360 = 1.0. Children to the left give negatives, and zero-width children
            // were skipped above to avoid dividing by zero.
            transformer.transformItem(child, (childCentre - centre) / size)
        }
    }
}
