package je

import android.content.Context
import locket.live.LocketApplication

/**
 * The skin chosen to apply to the next widget placed on the home screen.
 */
object ApplyPrefs {
    val prefs = LocketApplication.appContext.getSharedPreferences("apply_prefs", Context.MODE_PRIVATE)
}
