/*
 * Usage-stats access policy. A request opens the system usage access settings, and the combined
 * check accepts only an array whose single entry is PACKAGE_USAGE_STATS.
 */
package app.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings

internal class UsageAccessPermission : PermissionBase("Usage", 60) {
	init {
		setMultiGrantCheck { _, permissions: Array<String>, _ ->
			permissions.size == 1 && Manifest.permission.PACKAGE_USAGE_STATS == permissions[0]
		}
		setSingleGrantCheck { context: Context, _, _ ->
			val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
			// The app op for this process's uid decides the grant. MODE_DEFAULT falls back to
			// checkCallingOrSelfPermission, and any other mode except MODE_ALLOWED, such as
			// MODE_IGNORED, means not granted.
			val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
			if (mode == AppOpsManager.MODE_DEFAULT) context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED else mode == AppOpsManager.MODE_ALLOWED
		}
		setRequest { holderTarget: PermissionHolder, _, _, reqCode: Int ->
			holderTarget.startActivityForResult2(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), reqCode)
		}
	}

}
