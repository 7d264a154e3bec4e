/*
 * Keys the local path by the remote image path in two places, the thumb preferences and
 * NotificationUtils.localPathCache. It then emits a ThumbImgEvent that carries both paths.
 */
package app.upload

import android.content.SharedPreferences
import locket.live.core.fcm.LikedRes
import locket.live.ui.notification.NotificationUtils
import locket.live.ui.notification.ThumbPrefs
import locket.live.utils.SharedFlowBus

/** Remembers the local copy of a liked thumbnail and announces it. */
internal fun likedSuccessCoroutine(
    likedRes: LikedRes,
    localPath: String
) {
    val imgPath = likedRes.imgPath
    val prefs: SharedPreferences = ThumbPrefs.thumbPrefs
    val editor = prefs.edit()
    editor.putString(imgPath, localPath)
    // apply writes to disk asynchronously; the in-memory cache below is updated right away.
    editor.apply()
    NotificationUtils.localPathCache[imgPath] = localPath
    SharedFlowBus.getFlow(ThumbImgEvent::class.java)
        .tryEmit(
            ThumbImgEvent(localPath, likedRes.imgPath)
        )
}
