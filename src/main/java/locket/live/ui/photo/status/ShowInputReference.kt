/*
 * Puts keyboard focus on the status editor's text fields: the caption and the link input are each
 * made focusable, focused and given the soft keyboard 200 ms after invocation.
 */
package locket.live.ui.photo.status

import app.core.showSoftKeyboard

class ShowInputReference(private val receiver: StatusEditActivity) : () -> Unit {
    override fun invoke() {
        receiver.binding.apply {
            captionInput.postDelayed({
                captionInput.isFocusable = true
                captionInput.requestFocus()
                showSoftKeyboard(receiver, captionInput)
            }, 200)

            linkInput.postDelayed({
                linkInput.isFocusable = true
                linkInput.requestFocus()
                showSoftKeyboard(receiver, linkInput)
            }, 200)
        }
    }
}
