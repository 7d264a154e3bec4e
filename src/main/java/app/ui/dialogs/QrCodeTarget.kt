/*
 * Glide target that fills the dialog's avatar, message and title views once the bitmap loads.
 */
package app.ui.dialogs

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class QrCodeTarget(
    private val dialog: FlowRequestDialog,
    private val title: String,
    private val code: String,
    overrideX: Int,
    overrideY: Int
) : SimpleTarget<Bitmap>(
    overrideX,
    overrideY
) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val dialog = this.dialog
        dialog.binding.avatarImage.setImageBitmap(resource)
        dialog.binding.messageText.setText(title)
        // Separates the first four characters of the code with a space
        val formattedCode = code.substring(0, 4) + ' ' + this.code.substring(4)
        dialog.binding.titleText.setText("Code:$formattedCode")
    }

}
