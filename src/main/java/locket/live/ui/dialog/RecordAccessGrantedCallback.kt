/*
 * Handles a granted record-audio permission: it logs record_access_grant as TRUE, calls
 * showEnableCamera(false), starts the camera and marks the camera as requested.
 */
package locket.live.ui.dialog

import app.core.UserPropertyTracker
import java.util.Locale

class RecordAccessGrantedCallback(
    private val fragment: CaptureDialogFragment
) : Function3<Int, List<String>, Boolean, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: Boolean) {
        val format = true.toString()
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEvent("record_access_grant", "access", upperCase)
        this.fragment.showEnableCamera(false)
        this.fragment.startCamera()
        this.fragment.hasRequestCamera = true
    }
}
