/*
 * Looks up a user profile by phone number and returns the full response; the request's generic
 * type is inferred from the declared return type instead of being written out.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.ResponseData
import locket.live.data.api.bean.UserInfoData

class UserInfoByPhoneCall(
    private val phone: String
) {
    suspend operator fun invoke(): ResponseData<UserInfoData?> {
        return LocketApi.request(
            url = LocketApi.USER_PHONE_URL,
            params = Params.create("phone", phone),
            type = UserInfoByPhoneType().type,
        )
    }

    class UserInfoByPhoneType : TypeToken<UserInfoData>()
}
