/*
 * Hold-to-talk record button for the walkie-talkie screen, built as a FrameLayout that inflates
 * its own layout and reports gestures through replaceable listener fields. onTouchEvent drives the
 * flow: a press on the inner button schedules beginRecording after 200 ms, moves show whether the
 * finger is still over the button, and release either sends, rejects a too-short clip or cancels.
 * The state field moves between 0 (idle, resetIdle), 1 (sending, startSending) and 2 (failed,
 * showFailed). sendingFlag keeps new presses from recording and blocks repeated sends until
 * showFailed or resetRecordButton clears it.
 */
package app.walkietalkie

import android.Manifest
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.core.ClickGuard
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.core.getString2
import app.core.showToast

import kotlin.jvm.internal.AndroidUtils

import java.util.concurrent.atomic.AtomicBoolean

import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import locket.live.ui.views.LoadingLottieAnimationView
import app.core.setClickListener

class WalkieTalkieRecordButton(context: WalkieTalkieActivity) : FrameLayout(context) {
    /**
     * Recomputed on every touch event: true when the raw pointer position lies inside recordBtn's
     * on-screen bounds.
     */
    private var isInTouch = false
    /**
     * Becomes true only when the long-press delay has passed and beginRecording ran; move, up and
     * cancel handling do nothing for gestures where it is still false.
     */
    private var isRecording = false
    /**
     * Start time of the current recording; ACTION_UP measures against it to tell a send from a
     * too-short clip.
     */
    private var pressTime = 0L
    /**
     * 0 idle, 1 sending, 2 failed, as set by resetIdle, startSending and showFailed.
     */
    var state = 0

    /**
     * Hooks the owning screen replaces; each starts with a preset default, so they can be invoked
     * without null checks.
     */
    var startRecordListener: () -> Unit = NoOpVoidAction
    var cancelRecordListener: () -> Unit = NoOpFunction0
    var finishRecordListener: () -> Unit = EmptyAction
    /**
     * Invoked on each move while recording, with whether the pointer is over the button.
     */
    var intouchArea: (Boolean) -> Unit = EmptyBooleanAction
    var retrySendListener: () -> Unit = NoOpUnitAction
    var closeSendListener: () -> Unit = NoOpFunction1

    private val recordBtnDes: TextView by lazy(BindTextView(this))
    private val recordContentBtn: AppCompatImageView by lazy(BindImageViewThree(this))
    private val recordBtn: AppCompatImageView by lazy(BindImageViewOne(this))
    private val recordBtnCancel: AppCompatImageView by lazy(BindImageViewTwo(this))
    private val stub: AppCompatImageView by lazy(BindImageViewFour(this))
    private val sendingLayout: FrameLayout by lazy(BindFrameLayout(this))
    private val sending: LoadingLottieAnimationView by lazy(BindLottieView(this))
    private val failedLayout: FrameLayout by lazy { FrameLayoutLookup(this)()!! }
    private val failedClose: AppCompatImageView by lazy { ImageViewLookup(this)()!! }
    private val failedRetry: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.iv_retry) }
    /**
     * Set by startSending and cleared by showFailed and resetRecordButton; while it is true, a
     * press does not schedule recording and ACTION_UP returns early.
     */
    val sendingFlag = AtomicBoolean(false)

    /**
     * Posted 200 ms after a qualifying ACTION_DOWN and removed on ACTION_UP or ACTION_CANCEL, so a
     * tap released sooner never starts recording.
     */
    private val longPressHandler = Runnable { beginRecording(context) }

    /**
     * Swaps the label to the slide-to-cancel hint 200 ms into a recording; resetRecordButton
     * removes it if it is still pending.
     */
    private val slideHintRunnable = Runnable { showSlideCancelHint() }

    /**
     * Created on the first too-short release and reused afterwards, so repeated short taps show
     * the same Toast instance.
     */
    private var toast: Toast? = null

    /**
     * The layout is inflated before any lazy view is read, because every view lookup below
     * resolves against it; resetIdle then sets state 0 and queues a reset of the button visuals.
     */
    init {
        inflate(context, R.layout.layout_walkie_talkie_record_button, this)
        recordBtn.setBackgroundResource(R.drawable.shape_circle_gradient)
        recordBtnCancel.setBackgroundResource(R.drawable.shape_circle_white)
        recordBtnDes.text = getString2(R.string.walkie_talkie_hold_to_talk)
        recordBtnCancel.visibility = View.GONE
        resetIdle()
        sending.setImageResource(R.drawable.ic_checkround)
        sending.mProgressConverter.progressCalculator = LoadingLottieAnimationView.SmoothProgressCalculator()
        failedRetry.setClickListener(RetrySendClickAction(this))
        failedClose.setClickListener(CloseSendClickAction(this))
        pressTime = System.currentTimeMillis()
    }

    fun showSlideCancelHint() {
        recordBtnDes.text = getString2(R.string.walkie_talkie_slide_cancel)
    }

    /**
     * Returns the button to its resting look: clears sendingFlag, drops a pending slide hint and
     * animates scale and alpha back to 1 over 100 ms. Reached through scheduleResetRecordButton
     * after a cancel, a too-short clip or resetIdle.
     */
    fun resetRecordButton() {
        sendingFlag.set(false)
        recordBtn.removeCallbacks(slideHintRunnable)
        recordBtn.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(100L)
        recordContentBtn.animate().alpha(1f).setDuration(100L)
        recordBtn.setBackgroundResource(R.drawable.shape_circle_gradient)
        recordBtnCancel.setBackgroundResource(R.drawable.shape_circle_white)
        recordBtnCancel.visibility = View.GONE
        recordBtnDes.setTextColor(ContextCompat.getColor(context, R.color.white))
        recordBtnDes.text = getString2(R.string.walkie_talkie_hold_to_talk)
    }

    /**
     * Runs from longPressHandler once a press has lasted 200 ms. It marks recording, restarts
     * pressTime, grows the button to 1.28x at 0.7 alpha and notifies startRecordListener last.
     */
    fun beginRecording(context: Context) {
        isRecording = true
        recordBtnCancel.visibility = View.VISIBLE
        pressTime = System.currentTimeMillis()
        // Keeps a parent from intercepting the rest of the gesture, which would otherwise turn it
        // into ACTION_CANCEL mid-recording; ACTION_UP and ACTION_CANCEL undo this.
        parent.requestDisallowInterceptTouchEvent(true)
        // A centre pivot makes the scale grow evenly; scale and alpha are reset first so the
        // animation always starts from 1.
        recordBtn.pivotX = recordBtn.width / 2f
        recordBtn.pivotY = recordBtn.height / 2f
        recordBtn.scaleX = 1f
        recordBtn.scaleY = 1f
        recordBtn.alpha = 1f
        recordBtn.animate()
            .scaleX(1.28f)
            .scaleY(1.28f)
            .alpha(0.7f)
            .setDuration(100L)
        recordContentBtn.animate().alpha(0.5f).setDuration(100L)
        recordBtnDes.setTextColor(ContextCompat.getColor(context, R.color.white))
        recordBtn.postDelayed(slideHintRunnable, 200L)
        startRecordListener.invoke()
    }

    /**
     * Failure state 2: clears sendingFlag so a new press can record, shows the red failed label
     * and the retry and close layout, and hides the record buttons.
     */
    fun showFailed() {
        sendingFlag.set(false)
        state = 2
        recordBtnDes.text = getString2(R.string.walkie_talkie_failed)
        recordBtnDes.setTextColor(ContextCompat.getColor(context, R.color.red_issue))
        recordBtn.animate().scaleX(1f).scaleY(1f).setDuration(100L)
        recordContentBtn.animate().alpha(1f).setDuration(100L)
        recordBtnCancel.visibility = View.GONE
        sendingLayout.visibility = View.GONE
        failedLayout.visibility = View.VISIBLE
        recordBtnDes.visibility = View.VISIBLE
        setRecordButtonsHidden(true)
    }

    /**
     * Idle state 0: hides both the sending and failed layouts and shows the record buttons; the
     * scheduled reset 100 ms later also clears sendingFlag.
     */
    fun resetIdle() {
        state = 0
        sendingLayout.visibility = View.GONE
        failedLayout.visibility = View.GONE
        recordBtnDes.visibility = View.VISIBLE
        setRecordButtonsHidden(false)
        scheduleResetRecordButton()
    }

    /**
     * Sending state 1. Because of the sendingFlag check, a second call does nothing until the flag
     * is cleared, so the loading animation is not restarted.
     */
    fun startSending() {
        if (sendingFlag.get()) {
            return
        }
        state = 1
        sendingFlag.set(true)
        sending.startLoading()
        recordBtnDes.text = getString2(R.string.walkie_talkie_sending)
        recordBtn.animate().scaleX(1f).scaleY(1f).setDuration(100L)
        recordBtnDes.setTextColor(ContextCompat.getColor(context, R.color.white))
        recordBtnCancel.visibility = View.GONE
        recordBtnDes.visibility = View.VISIBLE
        failedLayout.visibility = View.GONE
        sendingLayout.visibility = View.VISIBLE
        sending.visibility = View.VISIBLE
        setRecordButtonsHidden(true)
    }

    /**
     * Passes progress to the loading view; only exactly 100 hides the label, so 99 still shows it.
     */
    fun setSendingProgress(progress: Int) {
        sending.mProgressConverter.applyProgress(progress)
        recordBtnDes.visibility = if (progress == 100) View.GONE else View.VISIBLE
    }

    fun setRecordButtonsHidden(hidden: Boolean) {
        recordBtn.visibility = if (hidden) View.GONE else View.VISIBLE
        recordContentBtn.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Posted on recordBtn, so the reset runs 100 ms later on the UI thread rather than inside the
     * current touch handling.
     */
    fun scheduleResetRecordButton() {
        recordBtn.postDelayed({ resetRecordButton() }, 100L)
    }

    /**
     * Returning false from ACTION_DOWN declines the gesture, so Android delivers no further events
     * of it to this view; every other path returns true.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val location = IntArray(2)
        // Hit test in screen coordinates, inclusive on all edges: with recordBtn at (100, 500) and
        // 200x200 px, rawX 250 and rawY 650 is inside, while rawX 320 is outside.
        recordBtn.getLocationOnScreen(location)
        val x1 = location[0]
        val y1 = location[1]
        val x2 = x1 + recordBtn.measuredWidth
        isInTouch = y1 <= y && y <= y1 + recordBtn.measuredHeight && x1 <= x && x <= x2
        var intouch = false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Debounced, offline and unpermitted presses are declined before any recording is
                // scheduled.
                if (ClickGuard.isDebounced(this)) return false
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.walkie_talkie_no_internet, 0)
                    return false
                }
                isRecording = false
                // 0 is PackageManager.PERMISSION_GRANTED; without the permission the press asks
                // for it, notifies cancelRecordListener and is declined.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) != 0
                ) {
                    AndroidUtils.runWithPermission(context, Manifest.permission.RECORD_AUDIO, RecordAudioPermissionConfig)
                    cancelRecordListener.invoke()
                    return false
                }
                // Only a press that lands on the inner button while nothing is being sent claims
                // the gesture; one elsewhere in the frame returns false.
                if (isInTouch && !sendingFlag.get()) {
                    postDelayed(longPressHandler, 200L)
                    intouch = true
                }
                return intouch
            }
            MotionEvent.ACTION_MOVE -> {
                // Before the long press fires, moves are declined and the UI is left unchanged.
                if (!isRecording) return false
                intouchArea.invoke(isInTouch)
                // Inside the button the normal gradient look stays; outside, red backgrounds and
                // the release-to-cancel label show that lifting now cancels.
                if (isInTouch) {
                    recordBtn.setBackgroundResource(R.drawable.shape_circle_gradient)
                    recordBtnDes.text = getString2(R.string.walkie_talkie_slide_cancel)
                    recordBtnCancel.setBackgroundResource(R.drawable.shape_circle_white)
                    recordBtnDes.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    recordBtn.setBackgroundResource(R.drawable.shape_circle_red_10)
                    recordBtnDes.text = getString2(R.string.walkie_talkie_release_cancel)
                    recordBtnCancel.setBackgroundResource(R.drawable.shape_circle_red_30)
                    recordBtnDes.setTextColor(ContextCompat.getColor(context, R.color.red_issue))
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                removeCallbacks(longPressHandler)
                // During a send the release is consumed without any send or cancel handling.
                if (sendingFlag.get()) return true
                if (isRecording) {
                    if (isInTouch) {
                        // pressTime was reset in beginRecording, so the count starts at recording
                        // start: holding 1.5 s in total gives about 1300 ms and sends, while
                        // holding 1.1 s gives about 900 ms and is rejected as too short.
                        if (System.currentTimeMillis() - pressTime > 1000L) {
                            finishRecordListener.invoke()
                            UserPropertyTracker.logEvent(
                                "walkietalkie_record_click",
                                "type",
                                "send"
                            )
                            // startSending sets sendingFlag, so later presses are ignored until
                            // showFailed or a reset clears it.
                            startSending()
                        } else {
                            if (toast == null) {
                                toast = Toast.makeText(
                                    context,
                                    R.string.walkie_talkie_record_too_short,
                                    0
                                )
                            }
                            toast?.show()
                            UserPropertyTracker.logEvent(
                                "walkietalkie_record_click",
                                "type",
                                "short"
                            )
                            cancelRecordListener.invoke()
                            scheduleResetRecordButton()
                        }
                    } else {
                        // Released outside the button, so the recording counts as cancelled.
                        cancelRecordListener.invoke()
                        UserPropertyTracker.logEvent("walkietalkie_record_click", "type", "cancel")
                        scheduleResetRecordButton()
                    }
                }
                // Cleared on every release, so later moves are ignored until the next long press.
                isRecording = false
            }
            // The gesture was taken away, for example by a parent; an active recording is dropped
            // and parent interception is allowed again.
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressHandler)
                if (isRecording) {
                    cancelRecordListener.invoke()
                    UserPropertyTracker.logEvent("walkietalkie_record_click", "type", "cancel")
                    parent.requestDisallowInterceptTouchEvent(false)
                    scheduleResetRecordButton()
                }
            }
        }
        return true
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
