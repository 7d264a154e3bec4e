/*
 * Removes one friend on the server by phone and firebaseUid. Only on success does it delete that
 * friend's history, emit a RefreshSearchEvent on the shared bus and delete the local friend
 * record. On failure it shows an error toast and leaves local data untouched.
 */
package locket.live.ui.friends.relationPage

import app.friends.addfriend.RefreshSearchEvent
import android.widget.Toast
import api.LocketApi
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.utils.SharedFlowBus
import repository.HistoryRepository
import app.core.showToast

suspend fun removeFriendCoroutine(entity: FriendsEntity, utils: RelationUtils) {
    val statusDeleteFriend =
        LocketApi.deleteFriends(entity.phone, entity.firebaseUid)
    if (statusDeleteFriend) {
        // Local cleanup runs only after the server reports success.
        HistoryRepository.getInstance().deleteFriendsHistory(listOf(entity.firebaseUid))
        SharedFlowBus.getFlow(RefreshSearchEvent::class.java).tryEmit(RefreshSearchEvent())
        FriendsRepository.getInstance().deleteFriendsRecord(entity)
    } else {
        showToast(R.string.error_common_message, Toast.LENGTH_SHORT)
    }
}
