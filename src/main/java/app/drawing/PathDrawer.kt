/*
 * Paints committed and in-progress paths with two brushes. Brush type 1 goes to pencilBrush and
 * type 2 to markerBrush, and any other type is not drawn. Every draw ends by handing
 * markerBrush.paths to the callback, so listeners hear once per frame. handleTouch commits a
 * non-empty live path as a copied StyledPath and reports that undo is possible. setPaths and
 * clearAll work on markerBrush.pendingPaths instead.
 */
package app.drawing

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import locket.live.ui.photo.edit.painter.brush.BrushView
import locket.live.ui.photo.edit.painter.brush.SerializablePath
import locket.live.ui.photo.edit.painter.brush.StyledPath
import app.brush2.DirtyRectBrush
import app.brush2.PathRecorder

class PathDrawer : BasePainter() {

    val pencilBrush: DirtyRectBrush = DirtyRectBrush()
    val markerBrush: PathRecorder = PathRecorder()

    var callback: PathListener? = null

    override fun init(context: Context) {
        // Only pencilBrush is configured with the context; markerBrush gets no configure call
        // here.
        pencilBrush.configure(context)
    }

    override fun draw(canvas: Canvas, width: Int, height: Int) {
        pencilBrush.setSize(width, height)
        markerBrush.setSize(width, height)

        donePaths.forEach {
            when (it.style.brushType) {
                1 -> pencilBrush.draw(canvas, it)
                2 -> markerBrush.draw(canvas, it)
            }
        }
        when (currentPath.style.brushType) {
            1 -> pencilBrush.draw(canvas, currentPath)
            2 -> markerBrush.draw(canvas, currentPath)
        }

        callback?.onPathsUpdated(markerBrush.paths)
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        val path = currentPath.serializablePath
        // Copies before resetting, since the live path object is reused for the next stroke.
        if (path.isEmpty.not()) {
            val copyPath = SerializablePath()
            copyPath.copy(path)
            donePaths.push(StyledPath(currentPath.style.copy(), copyPath))
            path.reset()

            val undoAvailable = donePaths.isNotEmpty()
            val hasUndone = undonePaths.isNotEmpty()

            // Always true at this point, because a path was just pushed. onReset follows.
            callback?.onUndoAvailabilityChanged(undoAvailable)
            callback?.onReset()
            return true
        }
        // An empty live path commits nothing and triggers no callbacks.
        return false
    }

    override fun undo(view: BrushView): Boolean {
        val undone = super.undo(view)
        callback?.onUndoAvailabilityChanged(undone)
        return undone
    }

    override fun clearAll() {
        super.clearAll()
        // Reports the pending list, not markerBrush.paths as draw does.
        callback?.onPathsUpdated(markerBrush.pendingPaths)
    }

    /**
     * Replaces the contents in place, so the list object markerBrush holds stays the same. Passing
     * markerBrush.pendingPaths itself clears it first and leaves it empty.
     */
    fun setPaths(paths: List<StyledPath>) {
        val pendingPaths = markerBrush.pendingPaths
        pendingPaths.clear()
        pendingPaths.addAll(paths)
    }


    interface PathListener {
        fun onPathsUpdated(paths: ArrayList<StyledPath>)
        fun onUndoAvailabilityChanged(undoAvailable: Boolean)
        fun onReset()
    }
}
