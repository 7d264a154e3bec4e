/*
 * Registers a location permission with PermissionBase, passing "LocationPort" and 60. Its init
 * wires three functions: one matching a request made of LOCATION_HARDWARE alone, one judging it
 * granted, and one requesting it by opening the location source settings screen.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

class LocationPermissionGroup : PermissionBase(
    "LocationPort",
    60
) {
    private object LocationHardwareCheck : Function3<Context, Array<String>, Int, Boolean> {
        override fun invoke(ctx: Context, perms: Array<String>, flag: Int): Boolean =
            perms.size == 1 && "android.permission.LOCATION_HARDWARE" in perms
    }

    private object LocationEnabledCheck : Function3<Context, String, Int, Boolean> {
        override fun invoke(ctx: Context, perm: String, flag: Int): Boolean {
            // Below Android O the check always passes; from O on it needs the GPS provider to be
            // enabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return true
            }
            val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    private object LocationSettingsAction : Function4<PermissionHolder, Array<String>, Int, Int, kotlin.Unit> {
        override fun invoke(
            holder: PermissionHolder,
            perms: Array<String>,
            flag: Int,
            requestCode: Int
        ) {
            // Uses the given request code, so the outcome comes back through the activity result
            // path rather than a permission result.
            holder.startActivityForResult2(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
        }
    }

    init {
        setMultiGrantCheck(LocationHardwareCheck)
        setSingleGrantCheck(LocationEnabledCheck)
        setRequest(LocationSettingsAction)
    }
}
