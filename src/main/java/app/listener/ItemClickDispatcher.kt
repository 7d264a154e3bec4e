/*
 * Routes adapter item clicks to one of three screens, picked by an integer tag. This lets a single
 * listener class serve several adapters.
 */
package app.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import locket.live.ui.photo.send.bottom.BottomNoteSendToDialog
import locket.live.ui.photo.send.bottom.ItemSelectAction
import locket.live.ui.photo.send.bottom.VideoItemClickAction
import locket.live.ui.photo.send.bottom.VideoSendBottom
import locket.live.ui.widget.manage.WidgetManageFragment

/**
 * tag picks the owner type: 0 BottomNoteSendToDialog, 1 VideoSendBottom, any other WidgetManageFragment.
 * A mismatched owner throws ClassCastException only when clicked.
 */
class ItemClickDispatcher(private val owner: Any, private val tag: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (tag) {
            0 -> {
                val dialog = owner as BottomNoteSendToDialog
                // The selection runs through runIfNotSending, so the dialog itself decides whether
                // a click during sending is dropped.
                dialog.runIfNotSending(ItemSelectAction(adapter, position, dialog))
            }
            1 -> {
                val bottom = owner as VideoSendBottom
                // Same guard as the note dialog, wrapping a video-specific click action.
                bottom.runIfNotSending(VideoItemClickAction(adapter, position, bottom))
            }
            else -> (owner as WidgetManageFragment).run { onItemSelected(this, adapter, view, position) }
        }
    }
}
