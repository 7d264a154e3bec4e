package api

import account.AccountStore
import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken

/**
 * Update user info (first name, last name, avatar)
 *
 * @param phone Phone number
 * @param firebaseId Firebase user ID
 * @param firstName First name
 * @param lastName Last name
 * @param imageUrl Avatar image URL
 */
class UpdateUserInfoRequest(
    private val phone: String,
    private val firebaseId: String,
    private val firstName: String,
    private val lastName: String,
    private val imageUrl: String
) {
    suspend operator fun invoke(): Boolean {
        // The token comes from AccountStore rather than a parameter, so whatever is stored at call
        // time is sent.
        val fcmToken = AccountStore.getFcmToken()
        // Shares TOKEN_URL with UpdateFcmTokenRequest; "type" "2" selects this variant and adds
        // image_url. Only the success flag is returned.
        return LocketApi.request<Any>(
            LocketApi.TOKEN_URL, Params.create(
                "phone", phone,
                "firebase_id", firebaseId,
                "fcm_token", fcmToken,
                "fname", firstName,
                "lname", lastName,
                "image_url", imageUrl,
                "type", "2"
            ), object : TypeToken<Any>() {}.type
        ).success
    }
}
