package app.walkietalkie

import android.view.View
import androidx.appcompat.widget.k
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class HideLottieAndStopAction(
    private val activity: WalkieTalkieActivity,
    private val host: WalkieTalkieRecordButton
) : () -> Unit {
    /**
     * Hides the animation, schedules the same handler call as the stop path in
     * StartRecordingAction, then asks the host to send.
     */
    override fun invoke() {
        val activity = this.activity
        val binding = activity.getBinding()
        val lottie = (binding as ActivityWalkieTalkieBinding).walkieTalkieLottie
        lottie.setVisibility(View.GONE)
        val engine = activity.audioEngine
        engine.recordingHandler.schedule(
            0L,
            k(
                engine,
                9
            )
        )
        host.startSending()
    }
}
