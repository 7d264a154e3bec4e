/*
 * Refreshes the activity's UI through WalkieTalkieActivity.onUiRefresh, then stops the audio
 * recording.
 */
package app.walkietalkie

import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class ResetWalkieAction(
    private val activity: WalkieTalkieActivity
) : () -> Unit {
    override fun invoke() {
        WalkieTalkieActivity.onUiRefresh(activity)
        activity.audioEngine.stopRecording()
    }
}
