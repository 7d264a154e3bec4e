/*
 * Handles a granted record permission: it logs the grant with value TRUE, hides the enable-camera
 * prompt, starts the camera and marks it requested. It does not touch any dialog or rationale
 * count.
 */
package locket.live.ui.photo

import app.core.UserPropertyTracker
import java.util.Locale

class RecordGrantedHandler(private val fragment: SquareCaptureFragment) :
    (Int, List<String>, Boolean) -> Unit {
    override fun invoke(
        requestCode: Int,
        permissionsGranted: List<String>,
        permissionRationaleGranted: Boolean
    ) {
        UserPropertyTracker.logEvent(
            "record_access_grant",
            "access",
            true.toString().uppercase(Locale.US)
        )
        fragment.showEnableCamera(false)
        fragment.startCamera()
        fragment.hasRequestCamera = true
    }
}
