package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken

/**
 * Update FCM token
 *
 * @param phone Phone number
 * @param firebaseId Firebase user id
 * @param fcmToken FCM token
 * @param firstName First name
 * @param lastName Last name
 */
class UpdateFcmTokenRequest(
    private val phone: String,
    private val firebaseId: String,
    private val fcmToken: String,
    private val firstName: String,
    private val lastName: String
) {
    suspend operator fun invoke(): Boolean {
        // Shares TOKEN_URL with UpdateUserInfoRequest; "type" "1" selects this variant. Only the
        // success flag is returned, and any response data is discarded.
        return LocketApi.request<Any>(
            LocketApi.TOKEN_URL,
            Params.create(
                "phone", phone,
                "firebase_id", firebaseId,
                "fcm_token", fcmToken,
                "fname", firstName,
                "lname", lastName,
                "type", "1"
            ),
            object : TypeToken<Any>() {}.type
        ).success
    }
}
