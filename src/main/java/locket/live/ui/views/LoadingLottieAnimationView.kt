/*
 * Plays a looping Lottie animation and, once progress is set, shrinks it inside a circular ring
 * whose arc sweeps by progress in degrees. ProgressConverter passes values through a
 * ProgressCalculator. The calculator either ticks on its own HandlerThread, reporting progressAt,
 * or maps values given to applyProgress. Both routes end in updateProgress. It converts percent to
 * degrees, redraws, and at 100 cancels the animation and stops the timer. startLoading is posted
 * from init, and detaching stops the timer.
 */
package locket.live.ui.views

import locket.live.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet

import androidx.lifecycle.Observer

import util.DimenUtils

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import kotlin.math.max
import kotlin.math.min
import app.core.getColorCompat

class LoadingLottieAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private val arcBounds = RectF()
    /**
     * This is the arc sweep in degrees. A value of -1 means no ring is drawn and the animation is
     * shown at full size.
     */
    internal var progress = -1f

    /**
     * On each tick the linear calculator reports the last value applied, starting at 0. So the
     * first tick sets progress to 0f, which shows an empty ring and shrinks the animation.
     */
    val mProgressConverter = ProgressConverter(LinearProgressCalculator())

    init {
        val strokeWidth = DimenUtils.dpToPx(6f).toFloat()
        val trackColor = getColorCompat(context, R.color.colorTextHint)
        val progressColor = getColorCompat(context, R.color.colorDarkRed)

        trackPaint.strokeWidth = strokeWidth
        trackPaint.style = Paint.Style.STROKE
        trackPaint.color = trackColor

        progressPaint.strokeWidth = strokeWidth
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.color = progressColor
        // Posted, so loading starts on the UI thread after construction has finished.
        post {
            startLoading()
        }
    }

    fun startLoading() {
        progress = -1f
        setAnimation("lottie/send/data.json")
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
        mProgressConverter.start()
    }


    override fun onDetachedFromWindow() {
        mProgressConverter.stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Scales about the center to 80% so that the animation fits inside the ring.
        if (progress > -1) {
            canvas.save()
            canvas.scale(0.8f, 0.8f, centerX.toFloat(), centerY.toFloat())
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
        if (progress > -1) {
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, trackPaint)
            // The arc starts at the top (-90 degrees) and sweeps clockwise by progress. For
            // example, 50% gives a 180-degree half ring.
            canvas.drawArc(arcBounds, -90f, progress, false, progressPaint)
        }
    }

    private var centerX = 0
    private var centerY = 0
    private var radius = 0f
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        centerX = width shr 1
        centerY = height shr 1
        // Inset by half the stroke so the stroke stays inside the view. For example, a 200px
        // square with an 18px stroke gets bounds from 9 to 191 and a radius of 100 - 9 = 91.
        val strokeWidthIn = trackPaint.strokeWidth / 2
        arcBounds[strokeWidthIn, strokeWidthIn, width - strokeWidthIn] =
            height - strokeWidthIn
        radius = (if (centerX > centerY) centerY else centerX) - strokeWidthIn
    }

    // Define a class to calculate progress
    abstract class ProgressCalculator(val intervalMs: Long = 1) {
        private var startTime = 0L
        private var handler: Handler? = null
        private var progressObserver: Observer<Int>? = null

        // Reports the time-based progress and schedules the next tick
        val tickRunnable: Runnable = Runnable {
            progressObserver?.onChanged(progressAt(System.currentTimeMillis() - startTime))
            handler?.postDelayed(tickRunnable, intervalMs)
        }

        abstract fun computeProgress(progress: Int): Int

        fun start(progressObserver: Observer<Int>) {
            // Stopping first quits any thread left from an earlier start. reset then clears
            // subclass state before the new thread begins ticking.
            stop()
            reset()
            this.progressObserver = progressObserver
            val thread = HandlerThread(javaClass.toString())
            thread.start()
            handler = Handler(thread.looper)
            startTime = System.currentTimeMillis()
            handler!!.postDelayed(tickRunnable, intervalMs)
        }

        fun stop() {
            val handler = handler
            if (handler != null) {
                handler.removeCallbacksAndMessages(null)
                val looper = handler.looper
                looper.thread.interrupt()
                // Pending ticks are removed before the looper quits, so no queued tick runs after
                // stop.
                looper.quitSafely()
            }
        }

        protected open fun progressAt(elapsed: Long): Int {
            return 0
        }

        protected open fun reset() {}
    }

    /**
     * Ticks repeat whatever value computeProgress last stored, so the ring only moves when
     * applyProgress is called.
     */
    class LinearProgressCalculator : ProgressCalculator() {
        private var currentProgress = 0

        override fun computeProgress(progress: Int): Int {
            currentProgress = progress
            return progress
        }

        override fun progressAt(elapsed: Long): Int {
            return currentProgress
        }

        override fun reset() {
            currentProgress = 0
        }
    }

    /**
     * Advances progress with elapsed time against estimatedDuration and holds it at 95 until 100
     * is reported. A reported value that runs ahead by more than threshold (10) re-estimates the
     * duration.
     */
    class SmoothProgressCalculator(private var estimatedDuration: Long = 1000) :
        ProgressCalculator() {

        private var lastProgress: Int = 0
        private var reportedProgress: Int = 0
        private var displayedProgress = 0
        private var lastTime = 0L
        private val smoothing = 0.1
        private val threshold = 100 * smoothing

        override fun progressAt(elapsed: Long): Int {
            lastTime = elapsed
            // For example, 500 ms elapsed against 1000 ms gives 50.
            val unrestrainedProgress = (elapsed.toFloat() / estimatedDuration * 100f).toInt()
            lastProgress = unrestrainedProgress
            displayedProgress = if (reportedProgress == 100) {
                unrestrainedProgress
            } else {
                min(unrestrainedProgress, 95)
            }
            return displayedProgress
        }

        override fun computeProgress(progress: Int): Int {
            reportedProgress = progress
            val targetProgress = max(progress, min(lastProgress, 95))

            // Take lastTime 400, reported 80, estimate 1000 and displayed 40. The target is 80,
            // and 40 exceeds 10, so the estimate becomes (400*100/80 + 1000)/2 = 750. The margin
            // is 75, and 350 ms remain, so no margin is added.
            if (targetProgress - displayedProgress > threshold) {
                if (progress != 0) { // progress = 0 would make estimated infinity
                    estimatedDuration = ((lastTime * 100f / progress + estimatedDuration) / 2f).toLong()
                    val margin: Long = (estimatedDuration * smoothing).toInt().toLong()
                    // Keeps at least the margin of time still ahead, so the new estimate has not
                    // already run out.
                    if (estimatedDuration - lastTime < margin) {
                        estimatedDuration += margin
                    }
                }
                displayedProgress = lastProgress
            } else {
                displayedProgress = targetProgress
            }

            return displayedProgress
        }
    }

    // Passes progress values through a calculator to this view
    inner class ProgressConverter(var progressCalculator: ProgressCalculator) {

        // Start the progress timer
        fun start() {
            progressCalculator.start(Observer<Int> { updateProgress(this@LoadingLottieAnimationView, it) })
        }

        // Stop the progress timer
        fun stop() {
            progressCalculator.stop()
        }

        // Apply the progress to the image view
        fun applyProgress(progress: Int) {
            // Progress reported from outside goes through computeProgress, so a calculator can
            // reshape it before it is drawn.
            updateProgress(
                this@LoadingLottieAnimationView,
                progressCalculator.computeProgress(progress)
            )
        }
    }

    companion object {
        fun updateProgress(imageView: LoadingLottieAnimationView, progress: Int) {
            // Converts percent to degrees of sweep, so 50 becomes 180 and 100 becomes 360.
            val progressValue = progress * 3.6f
            // Repeated values are skipped to avoid redrawing for an unchanged ring.
            if (progressValue != imageView.progress) {
                imageView.progress = progressValue
                if (progress >= 100) {
                    // cancelAnimation is posted because this may be running on the ticking thread
                    // rather than the UI thread.
                    imageView.post {
                        imageView.cancelAnimation()
                    }
                    imageView.mProgressConverter.stop()
                }
                // postInvalidate queues the redraw on the UI thread, so it can be called from the
                // ticking thread.
                imageView.postInvalidate()
            }
        }
    }

}
