/*
 * Gson model of two message counts; a missing key leaves its count at zero.
 */
package locket.live.ui.notification

import com.google.gson.annotations.SerializedName

data class MsgCountData(
    @SerializedName("message_count") val messageCount: Long = 0,
    @SerializedName("all_message_count") val allMessageCount: Long = 0,
)
