/*
 * Fetches one page of comments for a named image. The constructor fixes the page index, page size
 * and image name, and invoke sends them as string parameters to the comment list endpoint, then
 * reduces the reply to its list.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.ui.history.comment.CommentItem

class CommentInfoCall(
        private val pageIndex: Int,
        private val pageSize: Int,
        private val imageName: String
) {
    suspend operator fun invoke(): List<CommentItem>? {
        val params = Params.create(
                "image_name", imageName,
                "page_index", pageIndex.toString(),
                "page_size", pageSize.toString()
        )

        val response = LocketApi.request<List<CommentItem>>(
                url = LocketApi.COMMENT_LIST_URL,
                params = params,
                type = CommentInfoType().type
        )

        return when {
            // A successful reply with no data becomes an empty list, so a null result is left for
            // replies that were not successful.
            response.success && response.data == null -> emptyList()
            else -> response.data
        }
    }

    /**
     * Subclassing TypeToken keeps the List<CommentItem> argument available to Gson at runtime
     * despite erasure.
     */
    class CommentInfoType : TypeToken<List<CommentItem>>()
}
