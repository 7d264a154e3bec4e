/*
 * Opens a device-specific permission settings screen for the holder's app, chosen by the integer
 * RomInfo.romType. Two type values defer to RomChecker.openDefaultSettings. Each remaining listed
 * value builds an Intent, either explicit-component or action-based, that carries the app package
 * under the "packageName" extra. That Intent is launched through the holder's
 * startActivityForResult2, so a non-Activity context falls back to a plain launch with no result.
 * A type not matched below throws Resources.NotFoundException, so callers must be ready to catch
 * it.
 */
package app.permission

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import compat.RomChecker
import compat.RomInfo

object OemSettingsLauncher {

    fun launchPermissionSettings(holder: PermissionHolder) {
        RomChecker.romNames
        val romType = RomInfo.romType
        // Throws NullPointerException before any launch when the holder has no context.
        holder.context!!
        when (romType) {
            5 -> RomChecker.openDefaultSettings(holder)
            9 -> RomChecker.openDefaultSettings(holder)
            1 -> {
                // Addressed by action plus the default category, not by an explicit component,
                // unlike the other branches.
                val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.putExtra("packageName", holder.appPackage)
                // Every vendor branch passes the same request code, 10010.
                holder.startActivityForResult2(intent, 10010)
            }
            7 -> {
                val intent = Intent()
                intent.putExtra("packageName", holder.appPackage)
                intent.component = ComponentName(
                    "com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.PermissionAndApps"
                )
                holder.startActivityForResult2(intent, 10010)
            }
            3 -> {
                val intent = Intent()
                intent.putExtra("packageName", holder.appPackage)
                intent.component = ComponentName(
                    "com.color.safecenter",
                    "com.color.safecenter.permission.PermissionManagerActivity"
                )
                holder.startActivityForResult2(intent, 10010)
            }
            10 -> {
                val intent = Intent()
                intent.putExtra("packageName", holder.appPackage)
                intent.component = ComponentName(
                    "com.sonymobile.cta",
                    "com.sonymobile.cta.SomcCTAMainActivity"
                )
                holder.startActivityForResult2(intent, 10010)
            }

            4 -> {
                val intent = Intent("android.intent.action.MAIN")
                intent.putExtra("packageName", holder.appPackage)
                intent.component = ComponentName(
                    "com.qihoo360.mobilesafe",
                    "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"
                )
                holder.startActivityForResult2(intent, 10010)
            }

            // Targets a nested activity class inside the system settings package, hence the
            // escaped dollar sign.
            11 -> {
                val intent = Intent("android.intent.action.MAIN")
                intent.putExtra("packageName", holder.appPackage)
                intent.component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$AccessLockSummaryActivity"
                )
                holder.startActivityForResult2(intent, 10010)
            }
            else -> throw Resources.NotFoundException()
        }
    }
}
