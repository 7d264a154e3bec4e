/*
 * Configures a permission request so its granted callback does nothing.
 */
package app.walkietalkie

import app.permission.PermissionRequest

object ApplyAccessBlock : (PermissionRequest) -> Unit {
    override fun invoke(p1: PermissionRequest) {
        p1.grantedCallback = NoOpListCallback
    }
}
