/*
 * Spaces grid cells evenly, splitting the horizontal spacing across columns so inner gaps total
 * spacing and outer edges get none, mirrored for right-to-left layouts. Rows after the first get
 * top spacing, and the last item also gets bottom spacing.
 */
package locket.live.picker.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val isLtr = parent.layoutDirection == View.LAYOUT_DIRECTION_LTR
        val childPos = parent.getChildLayoutPosition(view)
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = childPos % columns

        if (isLtr)
        {
            // With spacing 12 and 3 columns, column 0 gets left 0 and right 8, column 1 gets 4 and
            // 4, and column 2 gets 8 and 0, so each gap is 12.
            outRect.left = (column * spacing / columns)
            outRect.right = (spacing - (column + 1) * spacing / columns)
        } else {
            outRect.left = (spacing - (column + 1) * spacing / columns)
            outRect.right = (column * spacing / columns)
        }

        if (childPos >= columns) {
            outRect.top = spacing
        }

        // With no adapter the target becomes -2, which no position matches, so no bottom spacing
        // is added.
        if (childPos == (parent.adapter?.itemCount ?: -1) - 1) {
            outRect.bottom = spacing
        }
    }
}
