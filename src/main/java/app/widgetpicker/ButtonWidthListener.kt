/*
 * Once the dialog is shown, limits the message text and positive button to half the root view's
 * width, so 1080 px gives 540.
 */
package app.widgetpicker

import android.content.DialogInterface

class ButtonWidthListener(private val dialog: AddFriendDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val screenWidth: Int = dialog.binding.rootView.width
        dialog.binding.messageText.maxWidth = screenWidth.div(2)
        dialog.binding.positiveButton.maxWidth = screenWidth.div(2)
    }
}
