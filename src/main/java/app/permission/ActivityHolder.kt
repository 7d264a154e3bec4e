/*
 * Binds a PermissionHolder to an Activity. Permission requests go through
 * ActivityCompat.requestPermissions, so the results arrive in that Activity, and intents are
 * started from it for a result.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat

/**
 * 持有 [Activity] 的权限请求持有者。
 *
 * 通过 [ActivityCompat.requestPermissions] 发起权限请求。
 */
data class ActivityHolder(val activity: Activity) : PermissionHolder(activity) {

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
