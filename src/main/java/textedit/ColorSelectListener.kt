/*
 * Moves the colour list's highlight to the tapped row, redraws both rows, and pushes that row's
 * resolved colour into the dialog, which then repaints the input field.
 */
package textedit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ColorSelectListener(private val dialog: TextEditDialog): OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val colorAdapter = dialog.colorAdapter
        val previous = colorAdapter.selectedPosition
        colorAdapter.selectedPosition = position
        // -1 means no row was highlighted, so only the new row is redrawn.
        if (previous != -1) {
            colorAdapter.notifyItemChanged(previous)
        }
        colorAdapter.notifyItemChanged(position)
        val colorResId = colorAdapter.resolveColor(position)
        dialog.textColor = colorResId
        dialog.updateColors()
    }
}
