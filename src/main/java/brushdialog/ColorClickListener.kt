/*
 * Handles a tap in the color list by moving the adapter's selection, refreshing the rows involved
 * and setting the color of the stroke being drawn.
 */
package brushdialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ColorClickListener(val dialog: BrushDialog) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        dialog.apply {
            val oldPosition = colorAdapter.selectedPosition
            colorAdapter.selectedPosition = position
            // -1 means nothing was selected, so only the tapped row is refreshed. Tapping the
            // selected row again notifies that row twice.
            if (oldPosition != -1) {
                colorAdapter.notifyItemChanged(oldPosition)
            }
            colorAdapter.notifyItemChanged(position)
            // Only the drawer's current style changes, so the new color applies to the stroke
            // being drawn.
            brushHelper.currentPath.style.color = colorAdapter.resolveColor(position)
        }
    }

}
