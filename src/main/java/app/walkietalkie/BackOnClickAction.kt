/*
 * Back click handler that runs the activity's back action only when no recording is in progress.
 */
package app.walkietalkie

import android.view.View
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class BackOnClickAction(private val activity: WalkieTalkieActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (!activity.audioEngine.isRecording()) {
            activity.onBackPressed()
        }
    }
}
