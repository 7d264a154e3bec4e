/*
 * Notification policy access. The combined check accepts only a lone ACCESS_NOTIFICATION_POLICY
 * entry. Below API level M, the single check passes without querying NotificationManager. A
 * request opens the notification policy access settings with the holder's request code and sets
 * only the intent action.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

internal class NotificationPolicyPermission : PermissionBase("NotificationPolicy", 60) {
	init {
		setMultiGrantCheck { _, permissions: Array<String>, _ ->
			permissions.size == 1 && Manifest.permission.ACCESS_NOTIFICATION_POLICY in permissions
		}
		// The grant comes from isNotificationPolicyAccessGranted; the permission name and flags are ignored.
		setSingleGrantCheck { context: Context, _, _ ->
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
				context.getSystemService(NotificationManager::class.java).isNotificationPolicyAccessGranted;
		}
		setRequest { t: PermissionHolder, _, _, reqCode: Int ->
			@SuppressLint("InlinedApi") t.startActivityForResult2(Intent().apply {
				setAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
			}, reqCode)
		}
	}

}
