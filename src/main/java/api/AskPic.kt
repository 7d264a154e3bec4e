/*
 * Sends a request to the invite push endpoint that names the current account and one friend's id.
 * It returns only the response's success flag, and the parsed SurveyData body is never read.
 */
package api

import account.AccountStore
import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.SurveyData

class AskPic(
    val friendFirebaseId: String
) {
    class AskPicType : TypeToken<SurveyData>() {
    }

    suspend operator fun invoke(): Boolean {
        val pushUrl = LocketApi.INVITE_PUSH_URL
        val url: String = pushUrl
        val params: Params = Params.create("firebase_id", AccountStore.getCurrentUid(), "f_firebase_id", this.friendFirebaseId)
        val bean = LocketApi.request<SurveyData>(url, params, AskPicType().type)
        return bean.success
    }
}
