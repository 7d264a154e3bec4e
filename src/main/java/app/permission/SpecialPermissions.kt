package app.permission

import android.content.Context

object SpecialPermissions {
    /**
     * Asks the policy that handles this permission alone, without the flags of the request.
     */
    fun isSpecialGranted(context: Context, permission: String): Boolean =
        PermissionRegistry.checker.findPolicy(context, 0, arrayOf(permission)).isGranted(context, 0, permission)
}
