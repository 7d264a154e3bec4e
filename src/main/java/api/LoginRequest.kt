package api

import account.AccountStore
import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.LoginData

/**
 * User login
 *
 * @param phone Phone number
 * @param firebaseId Firebase user ID
 * @param loginType Login type
 * @param loginSource Login source
 * @return LoginData
 */
class LoginRequest(
    private val phone: String,
    private val firebaseId: String,
    private val loginType: String,
    private val loginSource: String,
) {
    suspend operator fun invoke(): LoginData? {
        // The token is read from AccountStore when the call runs, not passed in, so login sends
        // whatever token is stored at that moment.
        val fcmToken = AccountStore.getFcmToken()
        // Only the response data is returned, and the success flag is not checked; null means the
        // response carried no data.
        return LocketApi.request<LoginData>(
            LocketApi.LOGIN_URL, Params.create(
                "phone", phone,
                "firebase_id", firebaseId,
                "fcm_token", fcmToken,
                "login_type", loginType,
                "login_source", loginSource
            ), object : TypeToken<LoginData>() {}.type
        ).data
    }
}
