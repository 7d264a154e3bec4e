/*
 * Adds spacing between RecyclerView items equal to half of a dimension resource on each
 * neighbouring side, and leaves the outer edges of the first and last items flush. Orientation is
 * read from a LinearLayoutManager, and horizontal gaps are mirrored for right-to-left layouts.
 */
package locket.live.ui.history

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(context: Context, @DimenRes dimensionId: Int) : RecyclerView.ItemDecoration() {
    /**
     * Halves the pixel size because each neighbour contributes one half. For 16px, each side gets
     * 8px, making a 16px gap.
     */
    private val spacing: Int = context.resources.getDimensionPixelOffset(dimensionId) shr 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        // Falls back to the state's item count when no adapter is attached.
        val countItems = parent.adapter?.itemCount ?: state.itemCount
        // Any other layout manager, or none, is treated as horizontal, because the orientation
        // comparison is false for null.
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        val isVertical = layoutManager?.orientation == RecyclerView.VERTICAL
        val isLtr = parent.layoutDirection == View.LAYOUT_DIRECTION_LTR

        // A list with a single item matches 0 first, so that item gets the first-item offsets
        // only.
        when (position) {
            0 -> if (isVertical) {
                outRect.top = 0
                outRect.bottom = spacing
            } else if (isLtr) {
                outRect.left = 0
                outRect.right = spacing
            } else {
                outRect.left = spacing
                outRect.right = 0
            }

            // The last item has no following neighbour, so only its leading side gets spacing: the
            // left in left-to-right layouts and the right in right-to-left ones.
            countItems - 1 -> if (isVertical) {
                outRect.bottom = 0
                outRect.top = spacing
            } else if (isLtr) {
                outRect.right = 0
                outRect.left = spacing
            } else {
                outRect.right = spacing
                outRect.left = 0
            }

            else -> if (isVertical) {
                outRect.top = spacing
                outRect.bottom = spacing
            } else {
                outRect.left = spacing
                outRect.right = spacing
            }
        }
    }
}
