package locket.live.ui.audio

import locket.live.databinding.ActivityRecordTestBinding

/**
 * On a permission grant, ignores all three arguments and triggers the test activity's stop-button
 * click listener.
 */
class RecordingUiHandler(private val activity: RecordTestActivity) : (Int, List<String>, Boolean) -> Unit {
    override fun invoke(distance: Int, silences: List<String>, silenceAfter: Boolean) {
        (activity.binding as ActivityRecordTestBinding).stopButton.callOnClick()
    }
}
