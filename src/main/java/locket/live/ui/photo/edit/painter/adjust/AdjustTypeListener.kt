/*
 * Handles a tap on an adjustment type in the dialog's list. It switches the dialog's adjustType,
 * shows the type's name, refreshes the bar and title, and then scrolls the tapped item toward the
 * list's centre.
 */
package locket.live.ui.photo.edit.painter.adjust

import android.view.View

import locket.live.databinding.DialogAdjustBinding

class AdjustTypeListener(val panel: AdjustDialog, val binding: DialogAdjustBinding) :
    MagiAdjustAdapter.OnFilterSelectedListener {
    override fun onFilterSelected(itemView: View, adjustType: MagiFilterType, name: String) {
        panel.adjustType = adjustType
        binding.valueText.text = name
        panel.updateTextValue()
        // Scroll so the selected item ends up centred in the list
        val offset = itemView.x - (binding.adjustList.width - itemView.width) / 2
        // Example: in a list 1000 px wide, an item 200 px wide at x=700 gives an offset of 700 -
        // 400 = 300. The list scrolls 300 px, leaving the item at x=400 when it can scroll that
        // far.
        binding.adjustList.smoothScrollBy(offset.toInt(), 0)
    }
}
