/*
 * Deletes one comment through the API off the main thread, then shows a toast with the result.
 * After a successful delete it fetches the image's comment list again, reloads the panel and
 * selects the given position. It then broadcasts the new list as a CommentSucEvent when the
 * panel's comment environment has a remote path.
 */
package app.comment

import api.CommentListCall
import api.LocketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.ui.history.dialog.CommentSucEvent
import locket.live.utils.SharedFlowBus
import app.core.showToast

internal suspend fun deleteComment(
    imageFirebaseId: kotlin.String,
    imageName: kotlin.String,
    commentId: kotlin.String,
    panel: CommentPanel,
    position: kotlin.Int
) {
    val deleted = withContext(Dispatchers.IO) {
        LocketApi.delComment(imageFirebaseId, imageName, commentId)
    }
    if (deleted) {
        showToast(R.string.delete_cmt_success, 0)
        // Runs only after a confirmed delete. A failed fetch leaves the panel showing the old
        // list, and no event is sent.
        val response = CommentListCall(0, imageName)()
        if (response.success) {
            CommentPanel.refreshComments(panel, response.data ?: emptyList(), position)
            // The event is emitted only when commentViewUtils and its remotePath are both
            // non-null; otherwise the other listeners are not told about the new list.
            panel.getCommentViewUtils()?.cmtEnv?.remotePath
                ?.also { path ->
                    SharedFlowBus.getFlow(CommentSucEvent::class.java)
                        .tryEmit(CommentSucEvent(path, response.data ?: emptyList()))
                }
        }
    } else {
        showToast(R.string.delete_cmt_fail, 0)
    }
}
