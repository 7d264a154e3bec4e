/*
 * Shows store items as widget-theme choices in a RecyclerView, drawing a special placeholder row
 * whenever an item's uniqueId matches the adapter's own placeholderItem. Full binds set the image,
 * tag background, tag text, selection mark, dimming and click handling, while payload binds
 * refresh only the tag text and selection mark. Tapping an owned item makes it selectedItem and
 * re-notifies every row with a payload. Tapping an unowned item logs an event and opens
 * StoreItemApplyDialog on the activity from ActivityHolder. When itemsEnabled is false, every row
 * but position 0 is dimmed and answers taps with a toast.
 */
package locket.live.ui.widget.friends

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.UserPropertyTracker
import locket.live.R
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.store.model.StoreItem
import lifecycle.ActivityHolder
import app.core.getString2
import app.core.loadResourceImage
import app.core.loadUrlImage
import app.core.setClickListener
import app.core.showToast

class AddWidgetThemeChoseAdapter :
    ListAdapter<IStoreItem, AddWidgetThemeChoseAdapter.ViewHolder>(object : DiffUtil.ItemCallback<IStoreItem>() {
        /**
         * Every old/new pair counts as the same item, so whether a row is rebound depends on
         * skuId, buyState and isOwned.
         */
        override fun areItemsTheSame(oldItem: IStoreItem, newItem: IStoreItem): Boolean = true
        /**
         * A row is rebound when any of these three fields differs, because the item check above
         * never reports a different item.
         */
        override fun areContentsTheSame(oldItem: IStoreItem, newItem: IStoreItem): Boolean =
            oldItem.skuId == newItem.skuId &&
                oldItem.buyState == newItem.buyState &&
                oldItem.isOwned == newItem.isOwned
    }) {

    // Rows are matched to this item only by uniqueId, so any list entry with the same uniqueId is
    // drawn as the placeholder with the add-new text.
    val placeholderItem = StoreItem(-1, "", "", "", "", "", 4)

    // Starts as the placeholder, so a placeholder row in the list shows as selected until an owned
    // item is tapped.
    var selectedItem: IStoreItem = placeholderItem

    // Read both at bind time for alpha and at click time, so changing it needs a rebind before the
    // dimming matches.
    var itemsEnabled = true

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val previewView = itemView.findViewById<ImageView>(R.id.iv_preview)
        val tagView = itemView.findViewById<AppCompatTextView>(R.id.tv_tag)
        val selectedView = itemView.findViewById<View>(R.id.view_selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The placeholder check skips buyState entirely, so the placeholder always gets its own
        // image and background whatever its state.
        val isCurrentPlaceholderItem = item.uniqueId == placeholderItem.uniqueId
        val previewView = holder.previewView
        val tagView = holder.tagView
        if (isCurrentPlaceholderItem) {
            loadResourceImage(R.drawable.ic_widget_placeholder_small, 20, previewView)
            tagView.setBackgroundResource(R.drawable.bg_widget_placehoder_item)
        } else {
            loadUrlImage(item.iconUrl, previewView, 20)
            // Mirrors getStatusText: state 2 gets the pending background, 4 the on-sale one, and
            // any other value the new background.
            when (item.buyState) {
                2 -> tagView.setBackgroundResource(R.drawable.bg_widget_pending)
                4 -> tagView.setBackgroundResource(R.drawable.bg_widget_on_sale)
                else -> tagView.setBackgroundResource(R.drawable.bg_widget_new)
            }
        }

        val selected = selectedItem.uniqueId == getItem(position).uniqueId
        holder.selectedView.isSelected = selected

        tagView.text = getStatusText(item.buyState, isCurrentPlaceholderItem)

        // The tag text shrinks from 12 sp down to 8 sp in 1 sp steps to fit its view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tagView, 8, 12, 1, TypedValue.COMPLEX_UNIT_SP)

        // When items are disabled only the first entry stays usable
        if (itemsEnabled || position == 0) {
            holder.itemView.alpha = 1.0f
        } else {
            holder.itemView.alpha = 0.3f
        }

        // The listener is set on every full bind and captures this bind's position and item.
        holder.itemView.setClickListener {
            if (!itemsEnabled && position != 0) {
                showToast(R.string.proceed_mode, Toast.LENGTH_SHORT)
            } else {
                if (item.isOwned) {
                    // Every row is refreshed, not only the tapped one, so the previously selected
                    // row loses its mark too.
                    selectedItem = getItem(position)
                    // Payload 1 rebinds only the tag text and selection state
                    notifyItemRangeChanged(0, itemCount, 1)
                } else {
                    // Without a live activity the tap does nothing: no event is logged and no
                    // dialog opens.
                    val activity: Activity? = ActivityHolder.activityRef?.get()
                    if (activity != null) {
                        var eventName = "pay_dialog_pv"
                        if (item.isOwned) {
                            eventName = "apply_dialog_pv"
                        }
                        UserPropertyTracker.logEvent(
                            eventName,
                            "from",
                            "main"
                        )
                        StoreItemApplyDialog(activity, item, PurchaseClickListener(activity, item)).show()
                    }
                }
            }
        }
    }

    // Any non-empty payload takes the light path, leaving the image, background, alpha and click
    // listener as the last full bind set them.
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = getItem(position)
            val isCurrentPlaceholderItem = item.uniqueId == placeholderItem.uniqueId
            val text = getStatusText(item.buyState, isCurrentPlaceholderItem)
            holder.tagView.text = text
            val selected = selectedItem.uniqueId == getItem(position).uniqueId
            holder.selectedView.isSelected = selected
        }
    }

    companion object {
        @JvmStatic
        fun getStatusText(state: Int, isPlaceholder: Boolean): String {
            return if (isPlaceholder) {
                getString2(R.string.add_new_widget)
            } else when (state) {
                2 -> getString2(R.string.pending)
                4 -> getString2(R.string.on_sale_status)
                else -> ""
            }
        }
    }
}
