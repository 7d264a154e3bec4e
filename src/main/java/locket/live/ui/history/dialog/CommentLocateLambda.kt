/*
 * Handles a request to jump to one comment. It records the target id on CommentInfoFragment. When
 * the page belongs to the current post, it reloads the first comment page on the IO dispatcher and
 * then, on Main, asks the panel to scroll to that id.
 */
package locket.live.ui.history.dialog

import api.CommentListCall
import androidx.lifecycle.lifecycleScope
import app.comment.CommentPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.ui.history.interaction.CmtEnv
import locket.live.ui.history.model.PageData
import api.LocketApi

class CommentLocateLambda(
  private val fragment: CommentInfoFragment,
  private val env: CmtEnv,
  private val listener: CommentPanel,
) : (PageData) -> Boolean {

  override fun invoke(page: PageData): Boolean {
    val cmtId = page.cmtId.toLongOrNull()
    // A cmtId that is not numeric stores -1 and starts no load.
    fragment.locateId = cmtId ?: -1L
    if (cmtId != null) {
      if (page.path == env.remotePath) {
        fragment._binding?.loadingView?.show()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
          // A failed or unsuccessful call leaves posts null, so the spinner is hidden and no
          // scroll happens.
          val posts = env.remotePath?.let { CommentListCall(0, it)() }?.takeIf {
            it.success
          }?.data
          withContext(Dispatchers.Main) {
            fragment._binding?.loadingView?.hide()
            if (posts != null) listener.scrollToComment(posts, cmtId)
          }
        }
      }
    }
    return true
  }
}
