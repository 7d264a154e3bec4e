/*
 * Streams the current user's relations of one type from the friends DAO into LiveData.
 */
package contacts

import account.AccountStore
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.friends.model.FriendsViewModel

class RelationListLoader(
    private val viewModel: FriendsViewModel,
    private val type: Int,
    private val liveData: MutableLiveData<List<FriendsEntity>>
) {
    /**
     * Suspends while collecting, until the flow ends or the coroutine is cancelled. The uid is
     * read once, at the start.
     */
    suspend fun load() {
        FriendsRepository.getInstance().dao.observeRelationsByType(
            type,
            AccountStore.getCurrentUid()
        ).collect(RelationEmitter(liveData))
    }

    class RelationEmitter(private val liveData: MutableLiveData<List<FriendsEntity>>) :
        FlowCollector<List<FriendsEntity>> {
        override suspend fun emit(value: List<FriendsEntity>) {
            // postValue works off the main thread, but it may drop intermediate lists if several
            // arrive before delivery.
            liveData.postValue(value)
        }
    }

}
