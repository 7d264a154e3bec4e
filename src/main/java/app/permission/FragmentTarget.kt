/*
 * Adapts a platform Fragment to PermissionHolder, so activity-result launches and runtime
 * permission requests are sent through the fragment and their results return to its callbacks.
 */
package app.permission

import android.app.Fragment
import android.content.Intent
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi

/**
 * fragment.activity is read once here; PermissionFragment builds this object after super.onAttach,
 * when the activity is already set.
 */
class FragmentTarget(val fragment: Fragment) : PermissionHolder(fragment.activity) {

	override fun startActivityForResult2(itnet: Intent, requestCode: Int) {
		fragment.startActivityForResult(itnet, requestCode)
	}

	@RequiresApi(VERSION_CODES.M)
	override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
		fragment.requestPermissions(permissions, requestCode)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) {
			return false
		}
		return fragment == (other as FragmentTarget).fragment
	}

	override fun hashCode(): Int {
		return fragment.hashCode()
	}

	override fun toString(): String {
		return "FragmentHolder(fragment=$fragment)"
	}

}
