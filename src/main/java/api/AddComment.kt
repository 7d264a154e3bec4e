/*
 * Sends a comment or reply on an image to the comment endpoint and reports the outcome. The
 * constructor fixes the image, text and threading ids, while the author id is read from
 * AccountStore only when invoke runs. The reply is parsed with a body type of Any, and only its
 * success flag and isDeleted() result are passed on, packed into a CmtResult.
 */
package api

import account.AccountStore
import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import app.comment2.CmtResult

class AddComment(
    val imageFirebaseId: String,
    val content: String,
    val parentId: String,
    val replyId: String,
    val imageName: String
) {
    class AddCommentType : TypeToken<Any>() {
    }

    suspend operator fun invoke(): CmtResult {
        val url: String = LocketApi.COMMENT_URL
        // Twelve slots hold six name/value pairs in alternating order and are spread into
        // Params.create, so a shifted or skipped slot would misalign every later pair.
        val values = arrayOfNulls<String>(12)
        values[0] = "image_firebase_id"
        values[1] = this.imageFirebaseId
        values[2] = "firebase_id"
        values[3] = AccountStore.getCurrentUid()
        values[4] = "content"
        values[5] = this.content
        values[6] = "parent_id"
        values[7] = this.parentId
        values[8] = "reply_id"
        values[9] = this.replyId
        values[10] = "image_name"
        values[11] = this.imageName
        val params = Params.create(*values)
        val bean = LocketApi.request<Any>(url, params, AddCommentType().type)
        return CmtResult(bean.success, bean.isDeleted())
    }
}
