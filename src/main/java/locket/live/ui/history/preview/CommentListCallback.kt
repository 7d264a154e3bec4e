/*
 * One-argument callback that hands a loaded comment list to BigPhotoFragment; LoadDataCoroutine
 * passes it to getCmtInfo.
 */
package locket.live.ui.history.preview

import kotlin.jvm.internal.Lambda

import locket.live.ui.history.comment.CommentItem

import locket.live.databinding.ItemHistorySlideBinding

// Stores the loaded comment list and refreshes the comment views
class CommentListCallback(
      private val fragment: BigPhotoFragment,
      private val binding: ItemHistorySlideBinding
   ) : Lambda<Unit>(1), (List<CommentItem>?) -> Unit {
   override fun invoke(data: List<CommentItem>?) {
      // A null list is stored as is before updateComment redraws this binding.
      this.fragment.commentList = data;
      this.fragment.updateComment(this.binding);
   }
}
