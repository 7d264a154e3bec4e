/*
 * Common contract for tools that handle styled paths: setup from a Context, a canvas size,
 * per-path drawing, and reset and finish hooks.
 */
package app.brush2

import android.content.Context
import android.graphics.Canvas
import locket.live.ui.photo.edit.painter.brush.StyledPath

interface BrushTool {
    fun configure(context: Context)

    fun setSize(
        width: Int,
        height: Int,
    )

    fun draw(
        canvas: Canvas,
        styledPath: StyledPath,
    )

    fun reset()

    fun finish()
}
