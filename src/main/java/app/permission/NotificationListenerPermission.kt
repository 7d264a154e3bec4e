/*
 * Registers a notification listener permission with PermissionBase, passing "NotificationListen"
 * and 60. Its init wires three functions: a matcher for a request of
 * BIND_NOTIFICATION_LISTENER_SERVICE alone, a grant check, and a request that opens the
 * notification listener settings screen through the holder.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

class NotificationListenerPermission : PermissionBase(
    "NotificationListen",
    60
) {

    private object NotificationListenerCheck : Function3<Context, Array<String>, Int, Boolean> {
        /**
         * An array with any extra permission, or an empty one, does not match.
         */
        override fun invoke(ctx: Context, perms: Array<String>, flag: Int): Boolean =
            perms.size == 1 && "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" in perms
    }

    private object NotificationListenerEnabledCheck : Function3<Context, String, Int, Boolean> {
        override fun invoke(ctx: Context, perm: String, flag: Int): Boolean {
            // Granted when this app's package is among the enabled listener packages; perm and
            // flag are ignored.
            val listeners = NotificationManagerCompat.getEnabledListenerPackages(ctx)
            return ctx.packageName in listeners
        }
    }

    private object NotificationListenerSettingsAction : Function4<PermissionHolder, Array<String>, Int, Int, kotlin.Unit> {
        override fun invoke(
            holder: PermissionHolder,
            perms: Array<String>,
            flag: Int,
            requestCode: Int
        ) {
            holder.startActivityForResult2(
                Intent().apply { action = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS },
                requestCode
            )
        }
    }

    init {
        setMultiGrantCheck(NotificationListenerCheck)
        setSingleGrantCheck(NotificationListenerEnabledCheck)
        setRequest(NotificationListenerSettingsAction)
    }
}
