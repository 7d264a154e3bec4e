/*
 * Denied outcome listing refused and permanently refused permissions, both empty by default.
 */
package app.permission

data class DeniedResult(
    val denied: List<String> = emptyList(),
    val permanentlyDenied: List<String> = emptyList()
) : PermissionResultBase()
