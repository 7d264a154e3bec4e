/*
 * Binds each emoji image and marks the one whose adapter position equals
 * PhotoSendEmojiPanelManager.selectedIndex.
 */
package locket.live.ui.photo

import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R

/** Grid of the photo-send emoji panel: PhotoSendEmojiPanelManager's ids, the selected one highlighted. */
class EmojiAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.emoji_item, ArrayList(PhotoSendEmojiPanelManager.emojiResIds)) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<ImageView>(R.id.img_background).setImageResource(item)
        // The check uses the position, not the id, so the list order must match emojiResIds; rows
        // redraw only when the adapter is notified.
        val selected = PhotoSendEmojiPanelManager.selectedIndex.value == holder.bindingAdapterPosition
        holder.getView<FrameLayout>(R.id.root).setBackgroundResource(if (selected) R.drawable.bg_emoji_seledcted else 0)
    }
}
