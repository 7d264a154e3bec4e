/*
 * Returns a friend handler that launches the friend-count coroutine and always reports the
 * selection as handled.
 */
package locket.live.ui.photo

import event.Friend
import kotlinx.coroutines.launch
import app.core.AppCoroutineScope

fun ContactSelectedLambda(fragment: SquareCaptureFragment): (Friend) -> Boolean {
    return { friend: Friend ->
        AppCoroutineScope.launch { FriendCountCoroutine(fragment, friend) }
        true
    }
}
