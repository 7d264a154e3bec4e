/*
 * Handles a CloudImgRefresh event for a HistoryPhotoFragment. An event that carries a new history
 * entity is prepended to the view model's id list and item list, each under its own lock, and a
 * copy of the items is posted to LiveData. An event without one refreshes the grid right away or
 * queues the refresh on the fragment's postQueue, depending on what the host reports as the
 * previous fragment. The handler always returns true.
 */
package locket.live.ui.history

import app.event.CloudImgRefresh
import app.task.DispatchRunnable
import locket.live.R
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.databinding.FragmentHistoryGridBinding
import locket.live.ui.MainFragmentHost

class HistoryEventLambda(
    private val fragment: HistoryPhotoFragment,
    private val binding: FragmentHistoryGridBinding
) : (CloudImgRefresh) -> Boolean {

    override fun invoke(event: CloudImgRefresh): Boolean {
        if (event.newHistoryEntity != null ) {

            // The id is prepended even when the item check below finds this entry already at the
            // head, so the two lists can differ in length.
            synchronized(fragment.historyViewModel.historyIdsLock) {
                fragment.historyViewModel.historyIds.add(0, event.newHistoryEntity!!)
            }

            synchronized(fragment.historyViewModel.itemsLock) {
                val headItem = fragment.historyViewModel.items.firstOrNull()

                // Only prepend when the newest item is not already this entry
                if (headItem?.cacheEntity?.remotePath != event.newHistoryEntity!!.remotePath) {
                    // fileMap holds any local copies. When the remote path has no entry, both
                    // local paths stay null.
                    val extraInfo = fragment.historyViewModel.fileMap[event.newHistoryEntity!!.remotePath]
                    val newEntity = CloudImgInfo(
                        cacheEntity = event.newHistoryEntity!!.toCacheEntity(),
                        friendsEntity = fragment.historyViewModel.friendsMap[event.newHistoryEntity!!.sendFirebaseUid],
                        localPath = extraInfo?.localPath,
                        localVideoPath = extraInfo?.localVideoPath,
                        offset = fragment.historyViewModel.retryCount
                    )

                    fragment.historyViewModel.items.add(0, newEntity)
                    // A fresh ArrayList is posted so observers get a snapshot rather than the list
                    // that later adds keep changing.
                    fragment.historyViewModel.itemsLiveData.postValue(ArrayList(fragment.historyViewModel.items))
                }
            }
        } else {
            val parentFragment = fragment.parentFragment
            val grandParentFragment = parentFragment?.parentFragment
            // The host is looked for in the parent, then the grandparent, then the activity. If
            // none matches, currentFragment is null and the event is queued rather than applied.
            val parent = parentFragment as? MainFragmentHost
                ?: grandParentFragment as? MainFragmentHost
                ?: fragment.activity as? MainFragmentHost

            val currentFragment = parent?.getPreviousFragment()

            val frag = fragment.activity?.let {
                it.supportFragmentManager.findFragmentById(R.id.container)
            }
            // Refresh right away only when this fragment is showing with nothing on top; otherwise queue it
            val isPreviousFragment = currentFragment is HistoryPhotoFragment && (frag == null)

            // With no view binding, the event is dropped: it is neither refreshed nor queued.
            if(fragment._binding != null) {
                if (isPreviousFragment) {
                    fragment.refresh(binding, event)
                } else {
                    fragment.postQueue.enqueue(DispatchRunnable(5, fragment, event))
                }
            }
        }
        return true
    }
}
