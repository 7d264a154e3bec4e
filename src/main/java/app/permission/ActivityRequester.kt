/*
 * Permission holder that forwards requests to the context only when it is an Activity. For other
 * contexts, permission requests silently do nothing, and settings screens open with a plain
 * startActivity that returns no result.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat

class ActivityRequester(context: Context) : PermissionHolder(context) {

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, permissions, requestCode)
        }
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context!!.startActivity(intent)
        }
    }
}
