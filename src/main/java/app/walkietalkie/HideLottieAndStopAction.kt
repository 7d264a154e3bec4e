package app.walkietalkie

import android.view.View
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class HideLottieAndStopAction(
    private val activity: WalkieTalkieActivity,
    private val host: WalkieTalkieRecordButton
) : () -> Unit {
    /**
     * Hides the animation, stops the recording as the stop path in StartRecordingAction does,
     * then asks the host to send.
     */
    override fun invoke() {
        val activity = this.activity
        val binding = activity.binding
        val lottie = (binding as ActivityWalkieTalkieBinding).walkieTalkieLottie
        lottie.setVisibility(View.GONE)
        val engine = activity.audioEngine
        engine.stopRecording()
        host.startSending()
    }
}
