/*
 * Keeps a painter's undo and redo state. Finished strokes sit on donePaths, undone ones on
 * undonePaths, and the stroke in progress lives in currentPath. Subclasses supply setup, drawing
 * and touch handling, and undo moves the top stroke from one stack to the other.
 */
package app.drawing

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import locket.live.ui.photo.edit.painter.brush.BrushView
import locket.live.ui.photo.edit.painter.brush.SerializablePath
import locket.live.ui.photo.edit.painter.brush.Style
import locket.live.ui.photo.edit.painter.brush.StyledPath
import java.util.Stack

abstract class BasePainter {

    var touchX: Float = 0f

    var touchY: Float = 0f

    val donePaths: Stack<StyledPath> = Stack()

    val undonePaths: Stack<StyledPath> = Stack()

    val currentPath = StyledPath(Style(), SerializablePath())

    open fun clearAll() {
        donePaths.clear()
        undonePaths.clear()
        currentPath.serializablePath.reset()
    }

    abstract fun init(context: Context)

    abstract fun draw(canvas: Canvas, width: Int, height: Int)

    abstract fun handleTouch(event: MotionEvent): Boolean

    open fun undo(view: BrushView): Boolean {
        if (donePaths.isNotEmpty()) {
            undonePaths.push(donePaths.pop())
            view.invalidate()
        }
        // Tells the caller whether another undo is possible: with one stroke left, it is popped
        // and false comes back.
        return donePaths.isNotEmpty()
    }
}
