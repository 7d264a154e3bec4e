/*
 * Close-button click handler: invoking it dismisses the owner panel's overlay dialog, whatever
 * view is passed.
 */
package locket.live.ui.photo

class CloseClickLambda : Function1<android.view.View, kotlin.Unit> {
    private val owner: EmojiPanelView

    constructor(owner: EmojiPanelView) {
        this.owner = owner
    }

    override fun invoke(view: android.view.View) {
        this.owner.dialog.dismiss()
    }
}
