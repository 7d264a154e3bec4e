/*
 * Loads the friend count from the repository into the fragment and then calls
 * interceptWalkieTalkie. The callback it passes runs a dispatch runnable for the friend on the
 * main thread.
 */
package locket.live.ui.photo

import event.Friend
import locket.live.data.db.friends.FriendsRepository
import app.core.runOnMainThread

suspend fun FriendCountCoroutine(fragment: SquareCaptureFragment, friend: Friend) {
    fragment.friendCount = FriendsRepository.getInstance().getFriendCount()

    fragment.interceptWalkieTalkie(
        InterceptWalkieTalkieLambda(fragment, friend)
    )
}

fun InterceptWalkieTalkieLambda(
    fragment: SquareCaptureFragment,
    friend: Friend
): () -> Unit {
    return { runOnMainThread(androidx.lifecycle.DispatchRunnable(6, fragment, friend)) }
}
