/*
 * Mutable holder for an avatar name plus optional avatar and received bitmaps.
 */
package app.upload

import android.graphics.Bitmap

data class NotificationData(
    var avatarName: String = "",
    var avatarPhoto: Bitmap? = null,
    var receivedPhoto: Bitmap? = null
)
