/*
 * Builds a permission handler that sets three callbacks on the request: on grant it saves the file
 * with the path and name, on denial it reports an error to the listener, and when finished it
 * removes the given dialog.
 */
package locket.live.ui.photo

import audio.listener.StateListener
import dialog2.PriorityDialog
import app.permission.PermissionRequest

fun AccessConfigLambda(
    path: String,
    name: String,
    callback: StateListener,
    permissionRequest: PriorityDialog
): (PermissionRequest) -> Unit {
    return { permission: PermissionRequest ->
        permission.grantedCallback = SaveCallbackLambda(path, name, callback)
        permission.deniedCallback = SelectionCallbackLambda(callback)
        permission.finishCallback = PermissionResultLambda(permissionRequest)
    }
}
