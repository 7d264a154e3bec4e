/*
 * Friend-change handler that acts only when the event is a deletion of the friend currently
 * selected in the activity; it then resets the layout and stops recording.
 */
package app.walkietalkie

import app.event.FriendChangeEvent
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class OnPeerStatusAction(
    private val activity: WalkieTalkieActivity
) : (FriendChangeEvent) -> Unit {
    override fun invoke(event: FriendChangeEvent) {
        if (activity.selectedFriend.uid == event.firebaseId && event.isDelete) {
            activity.resetLayout()
            activity.audioEngine.stopRecording()
        }
    }
}
