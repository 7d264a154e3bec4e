/*
 * Sets up a permission request for the capture fragment. Granted and denied outcomes go to
 * handlers built with the fragment, finishing removes the permission dialog, and maxRationaleCount
 * is set to 0.
 */
package locket.live.ui.photo

import app.permission.PermissionRequest
import dialog2.PriorityDialog

class PhotoSendConfigurer(private val permissions: PriorityDialog, private val fragment: SquareCaptureFragment) : (PermissionRequest) -> Unit {
    override fun invoke(request: PermissionRequest) {
        request.grantedCallback = RecordGrantedHandler(fragment)
        request.deniedCallback = CameraAccessGrantCallback(fragment)
        request.finishCallback = PermissionGrantHandler(permissions)
        request.maxRationaleCount = 0
    }
}
