package compat

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.permission.PermissionHolder

object RomChecker {
    val manufacturer: String = Build.MANUFACTURER.lowercase()

    /**
     * Vendor names by ROM type; the index of the device maker is its type, 0 when unlisted.
     */
    val romNames = listOf("", "meizu", "huawei", "oppo", "qiku", "xiaomi", "", "letv", "", "", "sony")

    /**
     * "manufacturer#model" keys of devices whose grant is read again 1 s after settings return.
     */
    val knownRoms = HashSet<String>()

    /**
     * Vendor ROMs and systems before M keep the overlay grant in app ops.
     */
    fun isAppOpsCheckRequired(): Boolean = RomInfo.romType != 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M

    /**
     * Opens this app's details page in system settings.
     */
    fun openDefaultSettings(holder: PermissionHolder) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + holder.appPackage))
        holder.startActivityForResult2(intent, 10010)
    }
}
