/*
 * Tells the listener whether undo and redo are possible, based on whether the two path stacks are
 * non-empty.
 */
package app.drawing

class NotifyStackStateJob(private val helper: BrushCanvasView) {

    fun run() {
        val hasUndo = !helper.donePaths.empty()
        val hasRedo = !helper.undonePaths.empty()
        helper.listener?.onUndoRedoStateChanged(hasUndo, hasRedo)
    }
}
