/*
 * Configures a permission request for saving a file: a grant runs FileSaveLambda with the two
 * strings, a denial reports an error to the listener, and finishing removes the dialog.
 */
package locket.live.ui.photo

import app.permission.PermissionRequest
import audio.listener.StateListener
import dialog2.PriorityDialog

class SendRequestBuilder(
    private val first: String?,
    private val second: String?,
    private val callbacks: StateListener,
    private val request: PriorityDialog
) :
    (PermissionRequest) -> Unit {
    override fun invoke(permissionRequest: PermissionRequest) {
        // Both strings must be non-null when invoke runs; otherwise !! throws before any callback
        // is set.
        permissionRequest.grantedCallback = (FileSaveLambda(first!!, second!!, callbacks))
        permissionRequest.deniedCallback = (PermissionDeniedHandler(callbacks))
        permissionRequest.finishCallback = (PermissionResultHandler(request))
    }
}
