/*
 * Lists widgets with multi-select, tracking the chosen rows as adapter positions in a set. Mix4x2
 * and Mix4x4 widgets are drawn at half opacity and cannot be selected; toggling one shows a toast
 * instead. New items are sorted by their size order and clear the selection, because stored
 * positions would then point at other widgets.
 */
package locket.live.ui.widget.manage

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.core.getString2
import app.core.showToastText
import locket.live.R
import locket.live.ui.widget.internal.WidgetSize
import locket.live.ui.widget.internal.WidgetUtils
import widget.WidgetModel

class WidgetManageStoreAdapter : BaseWidgetAdapter(R.layout.item_widget_manage_new) {
    /**
     * Holds positions, not widget ids, so it stays correct only until the item order changes.
     */
    val selectedPositions = HashSet<Int>()

    override fun convert(holder: BaseViewHolder, item: WidgetModel) {
        super.convert(holder, item)
        // Alpha is set in both branches because recycled views keep the value from their last
        // bind.
        if (item.widgetSize == WidgetSize.Mix4x2Widget || item.widgetSize == WidgetSize.Mix4x4Widget) {
            holder.itemView.alpha = 0.5f
        } else {
            holder.itemView.alpha = 1f
        }
    }

    override fun updateItems(newItems: List<WidgetModel>) {
        selectedPositions.clear()
        // sortedBy is stable, so widgets with equal size order keep their incoming order.
        super.updateItems(newItems.sortedBy { it.widgetSize.order })
    }

    override fun bindWidgetItem(holder: BaseViewHolder, item: WidgetModel) {
        // A holder without a position (NO_POSITION) is never in the set, so it binds as
        // unselected.
        val isSelected = isPositionSelected(holder.adapterPosition)
        holder.getView<Group>(R.id.g_selected).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.getView<View>(R.id.image).isSelected = isSelected
    }

    private fun isPositionSelected(position: Int): Boolean {
        return selectedPositions.contains(position)
    }

    /**
     * A valid position flips that one row; NO_POSITION clears every selection and rebinds all
     * rows.
     */
    fun toggleSelection(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            // Size is looked up again from the widgetId, which gives the same unselectable types
            // that convert dims.
            val widgetSize = WidgetUtils.getWidgetSize(data[position].widgetEntity.widgetId, context)
            if (widgetSize == WidgetSize.Mix4x2Widget || widgetSize == WidgetSize.Mix4x4Widget) {
                showToastText(0, getString2(R.string.txt_widget_unavailable))
                return
            }

            if (isPositionSelected(position)) {
                selectedPositions.remove(position)
            } else {
                selectedPositions.add(position)
            }
            notifyItemChanged(position, null)
        } else {
            selectedPositions.clear()
            notifyDataSetChanged()
        }
    }
}
