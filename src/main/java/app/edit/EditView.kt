/*
 * Gathers what the edit presenter needs from the screen. That covers the filter, adjust and path
 * hosts with their listeners, operation control and panel lookup, plus navigation, dialog and
 * loading calls.
 */
package app.edit

import android.content.Context
import android.os.Bundle
import app.photo.adjust.AdjustHost
import app.photo.filter.FilterHost
import app.photo.sticker.StickerBase
import brushdialog.PathSource

interface EditView :
  FilterHost, FilterHost.FilterListener,
  AdjustHost, AdjustHost.AdjustValueView,
  PathSource, PathSource.PathCallback,
  OperationController, OperationRegistry  {
  fun startActivityWith(clazz: Class<*>, extras: Bundle?)
  fun showBottomDialog()
  fun dismissDialog()
  fun applyOperation(panel: StickerBase)
  fun setLoading(loading: Boolean)
  fun getContext(): Context?
}
