/*
 * Shows string-resource toasts one at a time: the previous toast is cancelled before the next is
 * made, so rapid calls replace each other instead of queuing.
 */
package app.core

import android.widget.Toast
import androidx.annotation.StringRes
import locket.live.LocketApplication

object ToastUtils {
    var toast: Toast = Toast.makeText(
        LocketApplication.appContext,
        "",
        Toast.LENGTH_SHORT
    )

    fun showToast(@StringRes resId: Int) {
        val msg = getString2(resId)
        try {
            toast.cancel()
        } catch (e: Exception) {
            // a failing cancel of the previous toast is ignored
        }
        toast = Toast.makeText(LocketApplication.appContext, msg, Toast.LENGTH_SHORT)
        toast.show()
    }
}
