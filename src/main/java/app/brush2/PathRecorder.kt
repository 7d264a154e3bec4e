/*
 * Records paths instead of drawing them. Each draw call appends its path to paths, and setSize
 * replaces paths with the contents of pendingPaths, so a resize restarts the record from the
 * pending list.
 */
package app.brush2

import android.content.Context
import android.graphics.Canvas
import locket.live.ui.photo.edit.painter.brush.StyledPath

class PathRecorder : BrushTool {

    val pendingPaths = ArrayList<StyledPath>()

    val paths = ArrayList<StyledPath>()

    override fun configure(context: Context) {
    }

    override fun setSize(
        width: Int,
        height: Int,
    ) {
        paths.clear()
        paths.addAll(pendingPaths)
    }

    override fun draw(
        canvas: Canvas,
        styledPath: StyledPath,
    ) {
        paths.add(styledPath)
    }

    override fun reset() {
    }

    override fun finish() {
    }
}
