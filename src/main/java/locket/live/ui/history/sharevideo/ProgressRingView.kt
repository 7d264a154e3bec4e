/*
 * Draws a circular progress indicator: a full ring in the bg_progress colour with an orange arc on
 * top covering progress out of 100.
 */
package locket.live.ui.history.sharevideo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.core.getColorCompat
import locket.live.R
import util.DimenUtils

@SuppressLint("ViewConstructor")
class ProgressRingView(context: Context) : View(context, null, 0) {

    private val backgroundPaint = Paint()
    private val progressPaint = Paint()

    private var ringWidth = DimenUtils.dpToPx(5).toFloat()

    /**
     * Synchronized and redrawn with postInvalidate, so it may be set from a non-UI thread. Values
     * are percent, 0 to 100.
     */
    @get:Synchronized
    @set:Synchronized
    var progress: Int = 0
        set(value) {
            field = value
            postInvalidate()
        }

    private val arcRect = RectF()

    init {
        val ctx = context
        backgroundPaint.color = getColorCompat(ctx, R.color.bg_progress)
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = ringWidth
        backgroundPaint.isAntiAlias = true

        progressPaint.color = Color.parseColor("#F37B23")
        progressPaint.strokeWidth = ringWidth
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Radius is half the width minus half the stroke, so the stroke stays inside the view
        // horizontally. A view taller than it is wide leaves vertical slack.
        val radius = cx - ringWidth / 2f

        canvas.drawCircle(cx, cy, radius, backgroundPaint)

        arcRect.set(
            cx - radius,
            cy - radius,
            cx + radius,
            cy + radius,
        )

        // Starts at 12 o'clock (-90°) and sweeps clockwise. Progress 25 gives 90°, and 100 gives a
        // full circle.
        canvas.drawArc(
            arcRect,
            -90f,
            360f * progress / 100,
            false,
            progressPaint,
        )
    }

    fun getRingWidth(): Float = ringWidth

    fun setRingWidth(width: Float) {
        this.ringWidth = width
    }
}
