/*
 * Gson model of one like or comment notification, with snake_case JSON keys mapped to Kotlin
 * names. Every parameter has a default, so Kotlin generates a no-argument constructor and keys
 * missing from the JSON keep these defaults. NoticeAdapter uses id as row identity, messageType 1
 * as a like and fileType 2 to show the play button.
 */
package locket.live.ui.notification

import com.google.gson.annotations.SerializedName

data class LikedNotificationData(
    @SerializedName("file_type") val fileType: Int = 1,
    @SerializedName("avatar_url") val avatarUrl: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("create_time") val createTime: Long = 0L,
    @SerializedName("firebase_id") val firebaseId: String = "",
    @SerializedName("fname") val fname: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("image_name") val imageName: String = "",
    @SerializedName("lname") val lname: String = "",
    @SerializedName("message_type") val messageType: Int = 0,
    @SerializedName("reply_fname") val replyFname: String = "",
    @SerializedName("reply_lname") val replyLname: String = "",
    @SerializedName("reply_firebase_id") val replyFirebaseId: String = ""
)
