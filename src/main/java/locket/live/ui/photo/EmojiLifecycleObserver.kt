/*
 * Ties the emoji panel to a lifecycle: onDestroyed dismisses the panel's dialog, while pause and
 * resume do nothing.
 */
package locket.live.ui.photo

import androidx.lifecycle.Lifecycle
import locket.live.base.dialog.BaseLifecycle

class EmojiLifecycleObserver(emojiPanelView: EmojiPanelView, lifecycle: Lifecycle) : BaseLifecycle(lifecycle) {
    private val panel: EmojiPanelView = emojiPanelView
    override fun onDestroyed() {
        panel.dialog.dismiss()
    }

    override fun onPaused() {
    }

    override fun onResumed() {
    }
}
