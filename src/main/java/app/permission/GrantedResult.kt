/*
 * Value holding a permission outcome as three lists of names: granted, denied and permanently
 * denied. Each list is empty by default. Two results are equal only when all three lists are equal
 * in order, and hashCode folds the three list hashes with a multiplier of 31, so equal results
 * hash alike.
 */
package app.permission

class GrantedResult(
	/**
	 * 已授予权限的列表.
	 */
	val granted: List<String> = emptyList(),
	/**
	 * 用户拒绝授予权限的列表.
	 */
	val denied: List<String> = emptyList(),
	/**
	 * 永久拒绝授予权限的列表.
	 */
	val permanentlyDenied: List<String> = emptyList()
) : PermissionResultBase() {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) return false

		other as GrantedResult

		if (granted != other.granted) return false
		if (denied != other.denied) return false
		if (permanentlyDenied != other.permanentlyDenied) return false

		return true
	}

	override fun hashCode(): Int {
		var result = granted.hashCode()
		result = 31 * result + denied.hashCode()
		result = 31 * result + permanentlyDenied.hashCode()
		return result
	}

	override fun toString(): String {
		return "GrantedResult(granted=$granted, denied=$denied, permanentlyDenied=$permanentlyDenied)"
	}

}
