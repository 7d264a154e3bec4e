/*
 * When the record button's animation ends, this either finishes the button at once or defers
 * finishing. It defers if no more than 10,000 ms have passed since pressTime and the button was
 * not cancelled. In that case it also reports the early end.
 */
package locket.live.ui.photo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Build
import kotlin.jvm.internal.AndroidUtils

class RecordButtonAnimatorListener(val button: RecordButton) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        val pressTs = System.currentTimeMillis()
        val pressDuration = pressTs - button.pressTime
        if (pressDuration <= 10_000 && !button.cancelled) {
            // The animation ended too early: finish after the remaining time and report it
            button.pending = true
            // The delay is the rest of duration: with a duration of 10,000 and 3,000 ms elapsed,
            // finishRunnable runs 7,000 ms later.
            button.handler.postDelayed(button.finishRunnable, button.duration - pressDuration)
            val msgBuilder = StringBuilder().append("AnimationException")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                msgBuilder.append("animation closed:").append(ValueAnimator.areAnimatorsEnabled())
            }
            // The message reads like AnimationExceptionanimation closed:true;delay:3000, with the
            // middle part only on API 26 and above.
            AndroidUtils.reportThrowable(this, RuntimeException(msgBuilder.append(";delay:").append(pressDuration).toString()))
        } else {
            button.finish()
        }
    }
}
