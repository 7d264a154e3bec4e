/*
 * Runs when the like list arrives: refreshes the like text, may reset the stored like count to 0,
 * then plays the animation with false.
 */
package locket.live.ui.history.preview

import kotlin.jvm.internal.Lambda

import history.likes.LikePrefs

import locket.live.data.api.bean.LikeInfo
import locket.live.databinding.ItemHistorySlideBinding

// Receives the loaded like list of the current item
class LikeListCallback(
      private val fragment: BigPhotoFragment,
      private val binding: ItemHistorySlideBinding,
      private val likeList: MutableList<LikeInfo>?
   ) : Lambda<Unit>(1), (List<LikeInfo>?) -> Unit {
   override fun invoke(data: List<LikeInfo>?) {
      val list = data
      this.fragment.updateLikeText(this.binding, false)
      if (this.likeList != null) {
         // Comparing with false matches only a stored false state; a missing entry yields null and
         // skips the reset, which also needs an empty or null result.
         val boolean = this.fragment.historyViewModel.likeStates
            .get(this.fragment.item.cloudImgInfo.cacheEntity.id) == false
         if (list.isNullOrEmpty() && boolean) {
            LikePrefs.setLikeCount(0, this.fragment.item.remotePath)
         }
      }

      this.fragment.playAnimation(false)
   }
}
