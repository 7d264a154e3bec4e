/*
 * Starts two requests for the current item through historyViewModel, routing their results to
 * LikeListCallback and CommentListCallback, then calls startPostpone with the fragment's queue.
 */
package locket.live.ui.history.preview

import locket.live.data.api.bean.LikeInfo
import locket.live.databinding.ItemHistorySlideBinding

// Loads the likes and then the comments of the current item
internal suspend fun BigPhotoFragment.`loadDataCoroutine`(binding: ItemHistorySlideBinding, likeList: MutableList<LikeInfo>?) {
    historyViewModel.fetchCommentsFor(
        this.item,
        LikeListCallback(
            fragment = this,
            binding = binding,
            likeList = likeList
        )
    )
    historyViewModel.getCmtInfo(
        this.item,
        CommentListCallback(
            fragment = this,
            binding = binding
        )
    )
    this.startPostpone(this.queue)
}
