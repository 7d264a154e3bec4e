/*
 * Binds store items, marking the one whose uniqueId equals applyingId as applied. Each row gets an
 * icon, an action background and an action label, chosen by whether the row is the placeholder,
 * the applying item or neither, in which case buyState decides. updateApplyingId changes the
 * marked item and rebinds every row.
 */
package locket.live.ui.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.getString2
import app.core.loadResourceImage
import app.core.loadUrlImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.store.model.StoreItem
import kotlin.jvm.internal.AndroidUtils

internal class StoreAdapter(var applyingId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_store, null) {
    /**
     * Its uniqueId is what convert compares to recognise the placeholder row.
     */
    val placeholder: StoreItem = StoreItem(-1, "", "", "", "", "", 4)
    fun updateApplyingId(applyingId: Int) {
        this.applyingId = applyingId
        AndroidUtils.logInfo(this, "updateApplyingId: $applyingId")
        // A full rebind is used so that both the old and the new applying rows redraw.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as IStoreItem
        val isApplying = applyingId == item.uniqueId
        val isPlaceholder = item.uniqueId == placeholder.uniqueId
        val avatarView = holder.getView<ImageView>(R.id.avatar)
        val actionView = holder.getView<TextView>(R.id.do_action)
        val doneView = holder.getView<View>(R.id.view_done)
        val padding = 20
        val imagePadding = 4
        if (isPlaceholder) {
            loadResourceImage(R.drawable.libs_locket_ic_pic_08, padding, avatarView)
            actionView.setBackgroundResource(R.drawable.libs_locket_bg_details_friend_secondary)
        } else {
            loadUrlImage(item.iconUrl, avatarView, padding)
            actionView.setBackgroundResource(
                when (item.buyState) {
                    2 -> R.drawable.libs_dropdown_primary
                    4 -> R.drawable.libs_dropdown_secondary
                    else -> R.drawable.libs_dropdown_default
                }
            )
        }
        // Both branches set visibility, so a recycled view never keeps a stale done mark. The
        // applying case also drops the background set above, so it must run after that step.
        if (isApplying) {
            doneView.visibility = View.VISIBLE
            actionView.background = null
        } else {
            doneView.visibility = View.GONE
        }
        // For example, an item with buyState 2 that is not applying shows store_apply on the
        // primary background. The same item, once applying, shows the done view with empty text
        // and no background.
        val actionText = if (isApplying) {
            ""
        } else if (isPlaceholder) {
            getString2(R.string.store_none)
        } else when (item.buyState) {
            2 -> getString2(R.string.store_apply)
            4 -> getString2(R.string.store_buying)
            else -> ""
        }
        actionView.text = actionText
    }
}
