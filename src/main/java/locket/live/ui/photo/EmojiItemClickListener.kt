/*
 * Handles taps on the emoji grid. It stores the tapped position in the shared selection LiveData,
 * or 0 to clear it. It then gives the tapped cell's root the selected background and closes the
 * panel's dialog.
 */
package locket.live.ui.photo

import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import locket.live.R
import com.chad.library.adapter.base.listener.OnItemClickListener

class EmojiItemClickListener(private val owner: EmojiPanelView) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val current = PhotoSendEmojiPanelManager.selectedIndex.value
        // Tapping the emoji that is already selected clears the selection
        PhotoSendEmojiPanelManager.selected.value =
            if (current != null && position == current) {
                // Position 0 is the emoji_none entry in PhotoSendEmojiPanelManager.emojiResIds;
                // e.g. with 5 selected, tapping 5 stores 0 and tapping 7 stores 7.
                0
            } else position
        view.findViewById<FrameLayout>(R.id.root)
            .setBackgroundResource(R.drawable.bg_emoji_seledcted)
        owner.dialog.dismiss()
    }
}
