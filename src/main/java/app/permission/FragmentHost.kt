package app.permission

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Requests through an AndroidX Fragment, so the results return to that fragment's callbacks.
 */
class FragmentHost(val fragment: Fragment) : PermissionHolder(fragment.activity) {
    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }
}
