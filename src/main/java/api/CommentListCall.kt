/*
 * Requests a page of comments for an image from the same comment list endpoint with a fixed page
 * size of 50, and hands back the whole response so the caller checks success and null data itself.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.ResponseData
import locket.live.ui.history.comment.CommentItem

class CommentListCall(
    private val pageIndex: Int,
    private val imageName: String
) {

    suspend operator fun invoke(): ResponseData<List<CommentItem>?> {
        return LocketApi.request<List<CommentItem>>(
            url = LocketApi.COMMENT_LIST_URL,
            params = Params.create(
                "image_name", imageName,
                "page_index", pageIndex.toString(),
                "page_size", "50"
            ),
            type = CommentListType().type,
        )
    }

    class CommentListType : TypeToken<List<CommentItem>>()
}
