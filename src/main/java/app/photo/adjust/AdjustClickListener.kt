package app.photo.adjust

import android.view.View
import locket.live.ui.photo.edit.painter.adjust.MagiAdjustAdapter

/**
 * Handles a tap on one row of an adjust list by moving the adapter's selection to that row and
 * reporting the row's type and label to the adapter's listener. Positions listed as hidden ignore
 * taps.
 */
internal class AdjustClickListener(
    private val adapter: MagiAdjustAdapter,
    private val position: Int,
    private val holder: MagiAdjustAdapter.AdjustHolder,
    private val filterInfo: AdjustInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.hiddenIndices.contains(position)) return
        val previousItem = adapter.selectedIndex
        // Tapping the row that is already selected does nothing, so the listener hears only about
        // real changes. Both the old and new rows are refreshed so their selected look updates.
        if (previousItem != position) {
            adapter.selectedIndex = position
            adapter.notifyItemChanged(previousItem)
            adapter.notifyItemChanged(position)

            adapter.listener?.onFilterSelected(
                holder.itemView,
                filterInfo.type,
                filterInfo.label
            )
        }
    }
}
