/*
 * Declares how edit operations are added, removed and fetched by position. A callback toggles
 * whether undo and redo are available.
 */
package app.edit

import app.photo.sticker.StickerBase
import locket.live.ui.photo.edit.base.Operation

interface OperationController {
  fun addOperation(operation: Operation, panel: StickerBase?)
  fun removeOperation(operation: Operation)
  fun getOperation(position: Int): Operation?

  interface OperationCallback {
    fun setUndoEnabled(enabled: Boolean)
    fun setRedoEnabled(enabled: Boolean)
  }
}
