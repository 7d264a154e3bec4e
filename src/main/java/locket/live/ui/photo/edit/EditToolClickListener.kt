/*
 * Handles one edit-screen button whose role is fixed by kind. Any kind other than 7 or 8 takes the
 * crop branch, not only 9. The redo branch moves an operation from the controller's redo stack to
 * its done stack and replays it through routeOperation. It then enables the undo and redo buttons
 * by whether each stack is non-empty.
 */
package locket.live.ui.photo.edit

import android.content.Intent
import android.net.Uri
import android.view.View
import app.photo.filter.FilterDialog
import java.io.File
import locket.live.ui.photo.edit.crop.EditCropActivity

/** Edit-screen buttons: 7 opens the filter panel, 8 redoes the last undone operation, 9 opens the crop screen. */
class EditToolClickListener(private val activity: EditActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val controller = activity.bottomDialogController
        when (kind) {
            7 -> controller.startActivityWith(FilterDialog::class.java, null)
            8 -> {
                controller.showBottomDialog()
                if (controller.redoStack.isNotEmpty()) {
                    // Pushing onto doneStack lets a later undo reverse this same operation.
                    val op = controller.redoStack.pop()
                    controller.doneStack.push(op)
                    controller.routeOperation(op)
                }
                controller.panelView.setUndoEnabled(controller.doneStack.isNotEmpty())
                controller.panelView.setRedoEnabled(controller.redoStack.isNotEmpty())
            }
            else -> {
                // Without an image path nothing is launched.
                val path = activity.imagePath ?: return
                activity.activityLauncher.launch(
                    Intent(activity, EditCropActivity::class.java).putExtra("uri", Uri.fromFile(File(path)))
                )
            }
        }
    }
}
