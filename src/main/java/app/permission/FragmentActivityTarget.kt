/*
 * Wraps a FragmentActivity as a ContextHolder whose equality and hash depend only on that
 * activity, so two wrappers of the same activity are equal.
 */
package app.permission

import androidx.fragment.app.FragmentActivity

class FragmentActivityTarget(val activity: FragmentActivity) : ContextHolder(activity) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) {
			return false
		}
		return activity == (other as FragmentActivityTarget).activity
	}

	override fun hashCode(): Int {
		return activity.hashCode()
	}

	override fun toString(): String {
		return "FragmentActivityTarget(activity=$activity)"
	}

}
