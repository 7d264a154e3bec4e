/*
 * Looks up the friend who sent a history entry and, when one is found, switches to the main
 * dispatcher to fill an ask-share row with that friend's details.
 */
package locket.live.ui.photo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.history.entity.HistoryEntity

class AskShareBindCoroutine(private val historyEntity: HistoryEntity, private val holder: AskShareAdapter.ViewHolder, private val name: String) {

    suspend fun bind() {
        val repo = FriendsRepository.getInstance()
        val uid = historyEntity.sendFirebaseUid
        // When no friend matches the sender uid, bind returns and the row is left as it was.
        val entity = repo.getFriendByFirebaseId(uid) ?: return
        withContext(Dispatchers.Main) {
            AskShareBindUiCoroutine(entity, holder, name).bind()
        }
    }
}
