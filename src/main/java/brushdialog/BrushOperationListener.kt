/*
 * Routes a brush sticker's callbacks to the dialog's panel: an edit re-adds the stored operation,
 * a tap closes the dialog, and index changes are ignored.
 */
package brushdialog

import app.photo.sticker.BitmapProvider
import locket.live.ui.photo.edit.painter.brush.BrushOperation

class BrushOperationListener(val dialog: BrushDialog, val operation: BrushOperation) :
    BitmapProvider.Callback {

    override fun onEdit() {
        dialog.panel.addOperation(operation, null)
    }

    override fun onTap() {
        dialog.panel.dismissDialog()
    }

    override fun onIndexChanged(index: Int) {
    }
}
