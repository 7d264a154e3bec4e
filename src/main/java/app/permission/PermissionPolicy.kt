/*
 * Contract for permission policies: merging flags, reporting an SDK level, checking one or all
 * permissions, and performing a request that yields a PermissionResultBase.
 */
package app.permission

import android.content.Context

interface PermissionPolicy {

    fun resolveFlags(t: ContextHolder, permissions: Array<String>, flags: Int): Int
    fun getSdkLevel(): Int
    fun isGranted(context: Context, flags: Int, permission: String): Boolean
    fun isAllGranted(context: Context, flags: Int, permissions: Array<String>): Boolean
    fun hasBlockScheduler(): Boolean
    fun request(holder: PermissionHolder, permissions: Array<String>, flags: Int): PermissionResultBase

}
