/*
 * Asks for the message count of the current user's images relative to the given time, which is
 * sent as its Long value in text form. It returns only the response data, which is null when the
 * reply carries none.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import account.AccountStore
import locket.live.ui.notification.MsgCountData

class MsgCountCall(
    private val time: Long
) {
    suspend operator fun invoke(): MsgCountData? {
        return LocketApi.request<MsgCountData>(
            url = LocketApi.MESSAGE_COUNT_URL,
            params = Params.create(
                "image_firebase_id", AccountStore.getCurrentUid(),
                "time", time.toString()
            ),
            type = MsgCountType().type,
        ).data
    }

    class MsgCountType : TypeToken<MsgCountData>()
}
