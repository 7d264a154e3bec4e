/*
 * Login response payload; all fields but is_new are nullable and may be absent.
 */
package locket.live.data.api.bean

data class LoginData(
    val id: Long?,
    val is_new: Boolean, // 是否是新用户
    val fname: String?,
    val lname: String?,
    val firebase_id: String?,
    val invite_code: String?,
    val image_url: String?,
    val feature_flags: String?
)
