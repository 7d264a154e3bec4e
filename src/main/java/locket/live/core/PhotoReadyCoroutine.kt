/*
 * Suspends to look up the friend by id, then launches MomentsActivity from the application context
 * on the main thread with an empty string.
 */
package locket.live.core

import locket.live.LocketApplication
import locket.live.data.db.friends.FriendsRepository
import locket.live.ui.MomentsActivity
import app.core.runOnMainThread

suspend fun photoReadyCoroutine(friendId: String) {
    val friendEntity = FriendsRepository.getInstance().getFriendByFirebaseId(friendId)
    runOnMainThread {
        MomentsActivity.launch(LocketApplication.appContext, "")
    }
}
