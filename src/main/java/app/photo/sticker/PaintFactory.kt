/*
 * Each call builds a new anti-aliased white Paint with a 2 dp stroke.
 */
package app.photo.sticker

import android.graphics.Color
import android.graphics.Paint
import util.DimenUtils

val PaintFactory: () -> Paint = {
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = DimenUtils.dpToPx(2f)
    }
}
