/*
 * Manage-screen adapter that reuses the base widget rows and, on every bind, hides the edit-mode
 * group; it also holds a selectedIndex starting at -1.
 */
package locket.live.ui.widget.manage

import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import widget.WidgetModel

class WidgetManageAdapter : BaseWidgetAdapter(R.layout.item_widget_group_manage) {

    var selectedIndex = -1

    override fun bindWidgetItem(holder: BaseViewHolder, item: WidgetModel) {
        holder.getView<Group>(R.id.group_edit_mode).isInvisible = true
    }
}
