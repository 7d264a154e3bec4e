/*
 * Handles the result of a camera access request: it logs a tracking event, hides the enable-camera
 * prompt and records that the camera was already requested.
 */
package locket.live.ui.photo

import java.util.Locale
import app.core.UserPropertyTracker

class CameraAccessGrantCallback(private val fragment: SquareCaptureFragment) :
    (Int, List<*>, List<*>) -> Unit {
    override fun invoke(requestCode: Int, granted: List<*>, denied: List<*>) {
        // The logged value is the string FALSE, from false uppercased with Locale.US so the device
        // locale cannot change it.
        UserPropertyTracker.logEvent(
            "record_access_grant", "access",
            false.toString().uppercase(Locale.US),
        )
        fragment.showEnableCamera(false)
        fragment.hasRequestCamera = true
    }
}
