/*
 * Configures a PermissionRequest so that its granted callback is the do-nothing EmptyTripleAction.
 */
package app.walkietalkie

import app.permission.PermissionRequest

object RecordAudioPermissionConfig : (PermissionRequest) -> Unit {
    override fun invoke(p1: PermissionRequest) {
        p1.grantedCallback = EmptyTripleAction
    }
}
