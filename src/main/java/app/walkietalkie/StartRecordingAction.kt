/*
 * Toggle action for the record button that vibrates on every press. A press during recording stops
 * it and cancels the button state; otherwise the action checks the microphone permission, starts
 * the animation task and begins a new recording. Recorder callbacks go to a WalkieRecordListener
 * bound to the same activity and host.
 */
package app.walkietalkie

import androidx.core.content.ContextCompat
import app.core.runOnMainThread
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class StartRecordingAction(
    private val activity: WalkieTalkieActivity,
    private val host: WalkieTalkieRecordButton
) : () -> Unit {
    override fun invoke() {
        val activity = this.activity
        activity.vibrate()
        val engine = activity.audioEngine
        // Stop is posted to the recording handler, then the button is cancelled.
        if (engine.isRecording()) {
            engine.stopRecording()
            host.cancelRecordListener.invoke()
            return
        }
        // Any result other than 0 (granted) starts a permission request and cancels this press.
        // The user must press again after granting.
        if (ContextCompat.checkSelfPermission(
                activity,
                "android.permission.RECORD_AUDIO"
            ) != 0
        ) {
            AndroidUtils.runWithPermission(
                activity,
                "android.permission.RECORD_AUDIO",
                ApplyAccessBlock
            )
            host.cancelRecordListener.invoke()
            return
        }
        runOnMainThread(
            WalkieTalkieAnimTask(
                activity,
                1
            )
        )
        engine.startRecording(
            activity,
            activity.sessionId,
            WalkieRecordListener(
                activity,
                host
            )
        )
    }
}
