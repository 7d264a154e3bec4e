/*
 * Forwards sticker events to the picker dialog's panel: a tap dismisses the dialog, an edit
 * removes this sticker's operation, and index changes are ignored.
 */
package app.sticker.picker

import locket.live.ui.photo.edit.painter.emoji.StickerOperation
import app.photo.sticker.BitmapProvider

class StickerOperationCallback(val dialog: StickerPickerDialog, val operation: StickerOperation) :
    BitmapProvider.Callback {
    override fun onIndexChanged(index: Int) {
    }

    override fun onTap() {
        dialog.panel.dismissDialog()
    }

    override fun onEdit() {
        dialog.panel.removeOperation(
            operation
        )
    }
}
