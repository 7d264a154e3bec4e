/*
 * Waits until the border layout has been measured with a non-zero width and height. It then pushes
 * the undo and redo lists into the bottom dialog once.
 */
package app.edit

import android.view.View
import android.view.ViewTreeObserver
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.base.stickerview.BorderLayout

class LayoutReadyListener(
    private val layout: BorderLayout,
    private val activity: EditActivity,
    private val undoList: List<Operation>,
    private val redoList: List<Operation>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (layout.measuredWidth > 0 && layout.measuredHeight > 0) {
            // Removed before updating, so later layout passes don't push the history again.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.bottomDialogController.updateHistory(undoList, redoList)
        }
    }

}
