/*
 * Click handler that forwards any click to the host's retrySendListener.
 */
package app.walkietalkie

import android.view.View

class RetrySendClickAction(private val host: WalkieTalkieRecordButton) : (View) -> Unit {
    override fun invoke(p1: View) {
        host.retrySendListener.invoke()
    }
}
