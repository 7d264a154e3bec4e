/*
 * Maps operations, by integer key or by instance, to a sticker panel.
 */
package app.edit

import app.photo.sticker.StickerBase
import locket.live.ui.photo.edit.base.Operation

interface OperationRegistry {
  fun getPanel(operation: Int): StickerBase?
  fun setPanel(operation: Int, panel: StickerBase)
  fun getPanelFor(operation: Operation): StickerBase?
}
