/*
 * Loads the signed-in user's profile by sending the uid from AccountStore as the firebase_id
 * parameter, and returns the raw response, leaving success and null checks to the caller.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import account.AccountStore
import locket.live.data.api.bean.ResponseData
import locket.live.data.api.bean.UserInfoData

class CurrentUserInfoCall {
    suspend operator fun invoke(): ResponseData<UserInfoData?> {
        return LocketApi.request<UserInfoData>(
            url = LocketApi.USER_INFO_URL,
            params = Params.create("firebase_id", AccountStore.getCurrentUid()),
            type = CurrentUserInfoType().type,
        )
    }

    class CurrentUserInfoType : TypeToken<UserInfoData>()
}
