/*
 * Touch handling drives a small state machine. DOWN checks the permission and schedules
 * longPressRunnable after the system long-press timeout; if it fires, recording starts and the
 * animator fills the ring over duration. UP or CANCEL before then is a tap. After it, the release
 * cancels a running animator, whose listener is RecordButtonAnimatorListener, or calls finish if
 * the animator has stopped. onDraw reads recording and progress, so each change to them is
 * followed by invalidate.
 */
package locket.live.ui.photo

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat

/**
 * Shutter button: a tap takes a photo, holding it records a video of at most [duration] ms while
 * a ring fills. Without the camera permission a press only reports onCameraUnavailable, and its
 * press and release.
 */
class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Camera-level events; onRecordTick fires on every animator frame while recording.
     */
    interface RecordButtonListener {
        fun onCameraUnavailable()
        fun onTakePhoto()
        fun onStartRecord()
        fun onRecordTick()
        fun onStopRecord()
    }

    /** Press-level callbacks: press and release, tap, and the start and end of a long press. */
    interface Listener {
        fun onPress()
        fun onRelease()
        fun onShutterClick()
        fun onLongPress()
        fun onLongPressEnd()
    }

    /**
     * 10 000 ms is both the longest recording and the time the ring takes to fill.
     */
    val duration = 10_000L
    var pressTime = 0L
    /**
     * Set by a denied press, by a release during recording, or by reset; while it is set, a
     * release takes no photo.
     */
    var cancelled = false
    var pending = false
    private var recording = false
    private var progress = 0f
    private var recordListener: RecordButtonListener? = null
    private var pressListener: Listener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * resources.displayMetrics.density
    }
    private val arc = RectF()
    val finishRunnable = Runnable { finish() }
    /**
     * Fires only if the finger stays down past the long-press timeout; the release then skips the
     * tap path because recording is true.
     */
    private val longPressRunnable = Runnable {
        recording = true
        recordListener?.onStartRecord()
        pressListener?.onLongPress()
        animator.start()
    }
    /**
     * progress runs from 0 to 1 over duration; at 0.25 the red arc sweeps 90 degrees.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = this@RecordButton.duration
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
            recordListener?.onRecordTick()
        }
        addListener(RecordButtonAnimatorListener(this@RecordButton))
    }

    fun setRecordButtonListener(listener: RecordButtonListener) {
        recordListener = listener
    }

    /**
     * Same name as the overload above; the argument type decides which listener is set, and one of
     * each can be held.
     */
    fun setRecordButtonListener(listener: Listener) {
        pressListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Without the permission the press is marked cancelled, so the release that
                // follows calls onRelease but takes no photo.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    recordListener?.onCameraUnavailable()
                    pressListener?.onPress()
                    cancelled = true
                    return true
                }
                pressListener?.onPress()
                pressTime = System.currentTimeMillis()
                cancelled = false
                pending = false
                // A release before this delay takes a photo; a press held past it starts a video.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancels the pending long press, so a quick tap never starts recording.
                removeCallbacks(longPressRunnable)
                pressListener?.onRelease()
                if (recording) {
                    cancelled = true
                    if (animator.isRunning) animator.cancel() else finish()
                } else if (event.actionMasked == MotionEvent.ACTION_UP && !cancelled) {
                    recordListener?.onTakePhoto()
                    pressListener?.onShutterClick()
                    performClick()
                }
            }
        }
        return true
    }

    /**
     * Overridden because onTouchEvent handles touches itself; the UP path calls it so click
     * listeners and accessibility services see the tap.
     */
    override fun performClick(): Boolean = super.performClick()

    /** Ends a running recording and reports it. */
    fun finish() {
        // Removing finishRunnable keeps a posted finish from running again.
        removeCallbacks(finishRunnable)
        pending = false
        // When nothing is recording, finish only clears pending, so the stop callbacks fire once
        // per recording.
        if (!recording) return
        recording = false
        progress = 0f
        invalidate()
        recordListener?.onStopRecord()
        pressListener?.onLongPressEnd()
    }

    /** Drops any press or recording without reporting it. */
    fun reset() {
        cancelled = true
        recording = false
        removeCallbacks(longPressRunnable)
        removeCallbacks(finishRunnable)
        animator.cancel()
        pending = false
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by the full stroke width, which keeps the stroke inside the view bounds.
        val inset = paint.strokeWidth
        arc.set(inset, inset, width - inset, height - inset)
        paint.color = Color.WHITE
        canvas.drawOval(arc, paint)
        if (recording) {
            paint.color = Color.RED
            // -90 starts the arc at the top, and it sweeps clockwise through 360 times progress
            // degrees.
            canvas.drawArc(arc, -90f, 360f * progress, false, paint)
        }
    }
}
