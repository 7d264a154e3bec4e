/*
 * Routes a click to one of twelve handlers on dialogs, activities and views, chosen by kind, and
 * casts the untyped target to the type each kind expects. The heaviest branch, kind 8, turns the
 * brush dialog's finished paths into a BrushElement with an offset matrix. It then wraps that
 * element in a BrushOperation, adds it to the panel, syncs the brush helper's paths back from the
 * panel, clears the drawing view and dismisses the dialog. Every other kind makes one call or a
 * short chain of calls.
 */
package app.clicks

import android.content.Intent
import android.graphics.Matrix
import android.view.KeyEvent
import android.view.View
import brushdialog.BrushDialog
import locket.live.databinding.DialogBrushBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.ui.dialog.CaptureDialogFragment
import locket.live.ui.dialog.LanguageDialog
import locket.live.ui.friends.addFriendPage.ui.AddFriendActivity
import locket.live.ui.friends.relationPage.FriendsInvitedView
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity
import locket.live.ui.login.email.LoginEmailFragment
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.edit.base.stickerview.MatrixValue
import locket.live.ui.photo.edit.painter.brush.BrushElement
import locket.live.ui.photo.edit.painter.brush.BrushOperation
import locket.live.ui.widget.friends.StoreItemApplyDialog
import app.sticker.picker.StickerPickerDialog
import app.store.dialog.WidgetChooseSizeDialog
import textedit.TextEditDialog

/** Click listener that runs the handler selected by [kind] on [target]. */
class RoutedDialogClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CropPickMediaFragment).onConfirmClick(v)
            // Passes true to accessRecord on the capture dialog.
            1 -> (target as CaptureDialogFragment).accessRecord(true)
            2 -> {
                val dialog = target as LanguageDialog
                dialog.dismiss()
            }
            3 -> {
                val view = target as FriendsInvitedView
                val context = view.getContext()
                // The intent and the startActivity call both use the view's own context.
                val intent = Intent(view.getContext(), AddFriendActivity::class.java)
                context.startActivity(intent)
            }
            4 -> {
                val t = target as CommentViewUtils
                val binding = t.binding
                val rfText = binding.replyField.text
                // A null text counts as empty, so the key is sent only when the field holds at
                // least one character.
                val textStr = if (rfText != null) rfText.toString() else ""
                if (textStr.length > 0) {
                    // Press the delete key to remove one character
                    val key = KeyEvent(0, 67)
                    binding.replyField.dispatchKeyEvent(key)
                }
            }
            5 -> {
                val activity = target as ShareVideoSelectActivity
                activity.onBackPressed()
            }
            // This goes through a static helper that takes the fragment and the clicked view.
            6 -> LoginEmailFragment.chooseAccountClick(target as LoginEmailFragment, v)
            7 -> {
                val activity = target as EditActivity
                activity.bottomDialogController.startActivityWith(StickerPickerDialog::class.java, null)
            }
            8 -> {
                val dialog = target as BrushDialog
                val pathDrawer = dialog.brushHelper
                val pb = pathDrawer.pencilBrush
                val currentPath = pb.dirtyRect
                val matrixValue = MatrixValue()
                val paths = pathDrawer.donePaths
                // This is true only if some finished path has brushType 1 and a non-empty
                // serializable path. An empty path list gives false.
                val hasTypeOnePath = paths.any { it.style.brushType == 1 && !it.serializablePath.isEmpty() }
                // Store the offset of the drawing bounds in the element's matrix
                if (hasTypeOnePath) {
                    val matrix = Matrix()
                    // The translation equals the dirty rect's top-left corner. For example, left
                    // 40 and top 120 give a translation of (40, 120). The values are copied into
                    // matrixValue.value and init marks them set; with no such path the MatrixValue
                    // keeps its defaults.
                    matrix.setTranslate(currentPath.left.toFloat(), currentPath.top.toFloat())
                    matrix.getValues(matrixValue.value)
                    matrixValue.init = true
                }
                val newPath = BrushElement(
                    paths.toTypedArray(),
                    currentPath,
                    hasTypeOnePath,
                    matrixValue
                )
                val typeEmpty = 0
                val typeEmpty2 = 0
                val hasView = newPath.hasView
                // Both leading arguments are passed as 0. hasView comes from the element just
                // built.
                val brushOperation = BrushOperation(typeEmpty, typeEmpty2, hasView, newPath)
                val brushView = dialog.createBrushView(brushOperation)
                val editView = dialog.panel
                // The operation and its view are added to the panel first. getPaths is read only
                // afterwards, so the helper's path list is taken after the new operation was
                // added.
                editView.addOperation(brushOperation, brushView)
                val drawerPaths = editView.getPaths()
                pathDrawer.setPaths(drawerPaths)
                val binding = dialog.getBinding() as DialogBrushBinding
                // viewHelper may be null, in which case clearing is skipped. The view is still
                // invalidated either way.
                binding.brushView.viewHelper?.clearAll()
                binding.brushView.invalidate()
                dialog.dismissDialog()
            }
            9 -> {
                val dialog2 = target as TextEditDialog
                // Toggles between two outline states. For example, 1 becomes (1 + 1) % 2 = 0.
                // Colors and the icon are refreshed after the change.
                dialog2.outline = (dialog2.outline + 1) % 2
                dialog2.updateColors()
                dialog2.updateOutlineIcon()
            }
            10 -> {
                val dialog3 = target as WidgetChooseSizeDialog
                // cancel and dismiss are both called, in that order.
                dialog3.cancel()
                dialog3.dismiss()
            }
            else -> {
                // Any kind outside 0 to 10 lands here and needs a StoreItemApplyDialog as the
                // target.
                val applyDialog = target as StoreItemApplyDialog
                val l = applyDialog.listener
                // onApply runs before dismiss, so the listener still sees the dialog open.
                l.onApply()
                applyDialog.dismiss()
            }
        }
    }
}
