/*
 * Builds the emoji picker: a six-column emoji grid and a close button, hosted in its own overlay
 * dialog. Item taps, the close click and lifecycle destruction all dismiss that dialog. The dialog
 * is created here but gets its content only when PhotoSendEmojiPanelManager.show attaches this
 * panel.
 */
package locket.live.ui.photo

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.OverlayDialogView
import locket.live.R
import app.core.setClickListener

class EmojiPanelView(activity: PhotoSendActivity) : FrameLayout(activity) {
    val activity: FragmentActivity
    var contentView: View
    val dialog: OverlayDialogView

    init {
        this.activity = activity
        // View.inflate with this as root attaches the layout to the panel and returns the panel
        // itself, so contentView is this view.
        contentView = View.inflate(activity, R.layout.bottom_emoji_select, this)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_emoji)
        val btnClose = contentView.findViewById<View>(R.id.iv_close)
        dialog = OverlayDialogView(activity)
        val emojiAdapter = EmojiAdapter()
        recyclerView.layoutManager = GridLayoutManager(activity, 6)
        emojiAdapter.setOnItemClickListener(EmojiItemClickListener(this))
        recyclerView.adapter = emojiAdapter
        btnClose.setClickListener(CloseClickLambda(this))
        EmojiLifecycleObserver(this, activity.lifecycle)
    }
}
