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
   ) : Lambda<Any?>(1), (Any?) -> Any? {
   override fun invoke(data: Any?): Any? {
      val list = data as MutableList<LikeInfo>?
      this.fragment.updateLikeText(this.binding, false)
      if (this.likeList != null) {
         val boolean = this.fragment.historyViewModel.tokenByKey
            .get(this.fragment.item.cloudImgInfo.cacheEntity.remotePath) == false
         if (list.isNullOrEmpty() && boolean) {
            LikePrefs.setLikeCount(0, this.fragment.item.remotePath)
         }
      }

      this.fragment.playAnimation(false)
      return Unit
   }
}
