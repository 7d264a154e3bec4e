/*
 * Shows a toast over the activity held by ActivityHolder, or over the application context when
 * none is held; it needs a thread with a Looper.
 */
package app.core

import android.widget.Toast
import locket.live.LocketApplication
import lifecycle.ActivityHolder

class ToastRunnable(
    val message: String,
    val duration: Int
) : Runnable {
    override fun run() {
        val ref = ActivityHolder.activityRef
        val activity = ref?.get()

        val context = activity ?: LocketApplication.appContext

        Toast.makeText(context, message, duration).show()
    }
}
