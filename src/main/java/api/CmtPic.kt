/*
 * Posts a comment to the same endpoint AddComment uses, with every value taken from a CmtEnv. It
 * returns the response's success and deleted flags as a CmtResult.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import app.comment2.CmtResult
import locket.live.ui.history.interaction.CmtEnv

class CmtPic(
    val env: CmtEnv
) {
    class CmtPicType : TypeToken<Any>() {
    }

    operator suspend fun invoke(): CmtResult {
        val url: String = LocketApi.COMMENT_URL
        val values = arrayOfNulls<String>(12)
        values[0] = "image_name"
        values[1] = this.env.remotePath
        values[2] = "image_firebase_id"
        values[3] = this.env.ownerFirebaseId
        values[4] = "firebase_id"
        // Here the author id comes from the env rather than from AccountStore, so a caller can
        // post under whatever id the env holds.
        values[5] = this.env.cmtFirebaseId
        values[6] = "parent_id"
        // parent_id and reply_id are always sent as the string "0", where AddComment takes both
        // from its caller.
        values[7] = "0"
        values[8] = "reply_id"
        values[9] = "0"
        values[10] = "content"
        values[11] = this.env.content
        val params = Params.create(*values)
        val bean = LocketApi.request<Any>(url, params, CmtPicType().type)
        return CmtResult(bean.success, bean.isDeleted())
    }
}
