/*
 * resetCrop recomputes cropRect from imageBounds and the ratio settings, and each setter that
 * changes either of them calls it, which then invalidates. CropImageView reads cropRect back to
 * clamp panning and to cut the image.
 */
package locket.live.ui.photo.edit.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Dims everything outside the crop window and outlines it. The window is the whole shown image, or
 * with a fixed aspect ratio the largest rectangle of that ratio that fits it, centred on it.
 */
class CropOverlayView(context: Context) : View(context) {
    class CropLimits {
        var minWidth = 0f
        var minHeight = 0f
    }

    val cropLimits = CropLimits()
    val cropRect = RectF()
    var isCropEnabled = true
    var fixedAspectRatio = false
    private var aspectRatioX = 1
    private var aspectRatioY = 1
    private var active = false
    private val imageBounds = RectF()
    /**
     * An alpha of 0x99 gives about 60% black.
     */
    private val dim = Paint().apply { color = 0x99000000.toInt() }
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setAspectRatioX(x: Int) {
        aspectRatioX = x
        resetCrop()
    }

    fun setAspectRatioY(y: Int) {
        aspectRatioY = y
        resetCrop()
    }

    fun setCropActive(active: Boolean) {
        this.active = active
        invalidate()
    }

    /** Called by CropImageView with the on-screen rectangle of the image. */
    fun setImageBounds(bounds: RectF) {
        imageBounds.set(bounds)
        resetCrop()
    }

    fun resetCrop() {
        // With no image or no fixed ratio the window is the whole image, and an empty image gives
        // an empty window.
        if (imageBounds.isEmpty || !fixedAspectRatio) {
            cropRect.set(imageBounds)
        } else {
            // A 4:3 ratio in 1080x720 bounds first tries width 1080 and height 810. That is too
            // tall, so height becomes 720 and width 960, centred.
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            var w = imageBounds.width()
            var h = w / ratio
            if (h > imageBounds.height()) {
                h = imageBounds.height()
                w = h * ratio
            }
            cropRect.set(imageBounds.centerX() - w / 2, imageBounds.centerY() - h / 2, imageBounds.centerX() + w / 2, imageBounds.centerY() + h / 2)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isCropEnabled || cropRect.isEmpty) return
        // The inner rectangle runs the other way from the outer one, so under the default winding
        // rule it forms a hole and only the outside is dimmed.
        val outside = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(cropRect, Path.Direction.CCW)
        }
        canvas.drawPath(outside, dim)
        // The border is fully opaque only while a drag is active.
        border.alpha = if (active) 255 else 200
        canvas.drawRect(cropRect, border)
    }
}
