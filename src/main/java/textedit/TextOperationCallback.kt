/*
 * Ties a text sticker back to the editor. Tapping it dismisses the panel's dialog, and an index
 * change reopens TextEditDialog with the sticker's current element and the operation at that
 * index. An edit removes the operation the sticker was created with. An index that holds no
 * TextOperation reopens the dialog with no data, so the field starts empty.
 */
package textedit

import androidx.core.os.bundleOf
import app.photo.sticker.BitmapProvider
import app.photo.sticker.TextSticker
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.edit.base.PainterData
import locket.live.ui.photo.edit.painter.text.TextOperation

class TextOperationCallback(private val dialog: TextEditDialog, private val operation: TextOperation, private val item: TextSticker): BitmapProvider.Callback {
    override fun onTap() {
        dialog.panel.dismissDialog()
    }

    override fun onIndexChanged(i: Int) {
        val operation1 = dialog.panel.getOperation(i)
        AndroidUtils.logWithLevel(dialog, "onEdit: $operation1", 4)
        val b = operation1 is TextOperation
        if (!b) {
            IllegalStateException(i.toString())
            AndroidUtils.logWarning(dialog, "onEdit: ")
            dialog.panel.startActivityWith(TextEditDialog::class.java, null)
            return
        }
        dialog.panel.startActivityWith(TextEditDialog::class.java, bundleOf("arg_data" to PainterData(item.textElement, operation1)))
    }

    override fun onEdit() {
        dialog.panel.removeOperation(operation)
    }
}
