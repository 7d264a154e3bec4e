/*
 * Sets the offsets for each cell of a two-column RecyclerView grid. A column's outer edge gets the
 * wider side spacing, and the edge facing the other column gets the small gap. Every row except
 * the first gets top spacing.
 */
package locket.live.ui.views

import locket.live.R
import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val sideSpacing = context.resources.getDimensionPixelSize(R.dimen.margin_normal)
    private val gapSpacing = context.resources.getDimensionPixelOffset(R.dimen.margin_small_100)
    private val topSpacing = context.resources.getDimensionPixelOffset(R.dimen.margin_small)

    private val mSpanCount = 2

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildLayoutPosition(view)
        // The column comes from the layout position. For example, position 5 falls in column 1, so
        // it gets the gap on its left and the side spacing on its right.
        val column = itemPosition % mSpanCount
        if (column == 0) {
            outRect.left = sideSpacing
            outRect.right = gapSpacing
            outRect.top = topSpacing
        } else if (column == mSpanCount - 1) {
            outRect.left = gapSpacing
            outRect.right = sideSpacing
            outRect.top = topSpacing
        } else {
            outRect.left = gapSpacing
            outRect.right = gapSpacing
            outRect.top = topSpacing
        }
        // Positions 0 and 1 make up the first row, so they sit flush with the top.
        if (itemPosition < mSpanCount) {
            outRect.top = 0
        }
    }
}
