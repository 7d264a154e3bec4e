package locket.live.data.api.bean

/**
 * The account as the server stores it (user/info, user/phone).
 */
data class UserInfoData(
    val fname: String,
    val lname: String,
    val image_url: String,
    val invite_code: String,
    val fcm_token: String
)
