/*
 * Write-system-settings policy. The grant comes from Settings.System.canWrite, and a request opens
 * the write-settings screen for t.appPackage.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

internal class WriteSettingsPermission : PermissionBase("WriteSettings", 60) {
	init {
		setMultiGrantCheck { _, permissions: Array<String>, _ ->
			permissions.size == 1 && Manifest.permission.WRITE_SETTINGS in permissions
		}
		setSingleGrantCheck { context: Context, _, _ ->
			Settings.System.canWrite(context)
		}
		setRequest { t: PermissionHolder, _, _, reqCode: Int ->
			val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.data = Uri.parse("package:"+t.appPackage);
			// If no activity resolves the write-settings intent, this falls back to the app
			// details screen for the context's package. Both paths need a non-null t.context,
			// which is dereferenced with !!.
			if (t.context!!.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) == null) {
				t.startActivityForResult2(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", t.context!!.packageName, null)), reqCode)
			}
			else
			{
				t.startActivityForResult2(intent, reqCode)
			}
		}
	}

}
