/*
 * Battery-optimization exemption policy. The grant is read from PowerManager for the app's own
 * package, and a request opens the system exemption dialog for t.appPackage.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

internal class BackgroundRunPermission : PermissionBase("backgroundRun", 60) {
	init {
		// Passes only when the array holds exactly one entry,
		// REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.
		setMultiGrantCheck { _, permissions: Array<String>, _ ->
			permissions.size == 1 && Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS in permissions
		}
		setSingleGrantCheck { context: Context, _, _ ->
			(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
		}
		setRequest { t: PermissionHolder, _, _, reqCode: Int ->
			@SuppressLint("InlinedApi") val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData((Uri.parse("package:"+t.appPackage)));
			t.startActivityForResult2(intent, reqCode)
		}
	}

	/**
	 * resolveFlags merges this into the caller's flags; for example, caller flags 4 give 513 or 4
	 * = 517.
	 */
	override fun getFlags(): Int {
		return 513
	}
}
