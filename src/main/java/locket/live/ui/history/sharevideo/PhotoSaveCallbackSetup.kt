/*
 * Configures a PermissionRequest for saving a video. On grant, ShareDatabaseAction gets the file
 * path, name and listener. On denial, ShareFailureNotifier reports to the listener. When the
 * request finishes, SharePermissionHandler gets the dialog that ShareFragment showed before
 * asking.
 */
package locket.live.ui.history.sharevideo

import audio.listener.StateListener

import app.permission.PermissionRequest

import dialog2.PriorityDialog

class PhotoSaveCallbackSetup(
    private val filePath: String,
    private val fileName: String,
    private val listener: StateListener,
    private val priorityDialog: PriorityDialog,
) : (PermissionRequest) -> Unit {

    override fun invoke(permissionRequest: PermissionRequest) {
        permissionRequest.apply {
            grantedCallback = ShareDatabaseAction(
                filePath,
                fileName,
                listener,
            )
            deniedCallback = ShareFailureNotifier(
                listener,
            )
            finishCallback = SharePermissionHandler(
                priorityDialog,
            )
        }
    }

}
