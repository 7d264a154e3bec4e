/*
 * Joins the filter, adjust, path and operation callbacks with the actions the edit screen calls on
 * its presenter, such as opening or applying a sticker panel.
 */
package app.edit

import app.photo.adjust.AdjustHost
import app.photo.filter.FilterHost
import app.photo.sticker.StickerBase
import brushdialog.PathSource

interface EditPresenter :
  FilterHost.FilterListener, AdjustHost.AdjustValueView,
  PathSource.PathCallback, OperationController.OperationCallback {
  fun showDialog()
  fun openPanel(panel: StickerBase)
  fun clearSelection()
  fun applyPanel(panel: StickerBase)
  fun setBusy(busy: Boolean)
  fun onBackPressed2()
}
