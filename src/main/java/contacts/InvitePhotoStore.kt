/*
 * Keeps an invite photo string for each user and widget size in private shared preferences, under
 * keys of the form invite_photo_<id>_<suffix>.
 */
package contacts

import android.content.Context
import androidx.core.content.edit
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.internal.WidgetInfo

object InvitePhotoStore {

    /**
     * Read on first use of the object, so the application context must already be set.
     */
    val prefs = LocketApplication.appContext.getSharedPreferences("friends_prefs", Context.MODE_PRIVATE)

    fun getInvitePhoto(provider: Class<*>, firebaseId: String): String? {
        // MixWidget42 has its own key; other widgets are keyed by the widget check result
        val suffix = when (provider) {
            MixWidget42::class.java -> "land"
            else -> WidgetInfo.ProviderChecks.isLargeWidget(provider).toString()
        }
        // An empty id logs a warning and yields null, and a stored empty string also yields null.
        return if (firebaseId.isEmpty()) {
            AndroidUtils.logWarning("TAG", "getInvitePhoto: ")
            null
        } else {
            // For example, a large widget for id abc reads invite_photo_abc_true.
            prefs.getString("invite_photo_${firebaseId}_$suffix", null).takeIf { false == it.isNullOrEmpty() }
        }
    }

    fun saveInvitePhoto(firebaseId: String, provider: Class<*>?, photo: String?) {
        val suffix = when (provider) {
            MixWidget42::class.java -> "land"
            else -> WidgetInfo.ProviderChecks.isLargeWidget(provider).toString()
        }

        if (firebaseId.isEmpty()) {
            AndroidUtils.logWarning("TAG", "getInvitePhoto: ")
        } else {
            // Passing a null photo removes the key, and edit applies the change asynchronously.
            prefs.edit { putString("invite_photo_${firebaseId}_$suffix", photo) }
        }
    }
}
