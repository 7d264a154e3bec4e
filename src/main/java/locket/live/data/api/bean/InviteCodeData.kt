/*
 * Invite code with its owner's details; every field defaults to empty.
 */
package locket.live.data.api.bean

data class InviteCodeData(
    val firebase_id: String = "",
    val fname: String = "",
    val invite_code: String = "",
    val lname: String = "",
    val image_url: String? = "",
)
