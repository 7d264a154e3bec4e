package locket.live.ui.history.preview

import kotlin.jvm.internal.Lambda

import app.comment.CommentData

import locket.live.databinding.ItemHistorySlideBinding

// Stores the loaded comment list and refreshes the comment views
class CommentListUpdater(
      private val fragment: BigPhotoFragment,
      private val binding: ItemHistorySlideBinding
   ) : Lambda<Any?>(1), (Any?) -> Any? {
   override fun invoke(data: Any?): Any? {
      this.fragment.commentList = data as MutableList<CommentData>?
      this.fragment.updateComment(this.binding)
      return Unit
   }
}
