/*
 * Opens the MIUI security center's permission editor for this app, so the result returns to the
 * holder under requestCode.
 */
package compat

import android.content.Intent
import app.permission.PermissionHolder

object SettingsLauncher {
    /**
     * Opens the MIUI permission editor for this app.
     */
    fun startPermissionEditor(holder: PermissionHolder, requestCode: Int) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        intent.putExtra("extra_pkgname", holder.appPackage)
        // Going through the holder sends the result to its fragment or activity.
        holder.startActivityForResult2(intent, requestCode)
    }
}
