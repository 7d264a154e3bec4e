/*
 * Handles a denied record-audio permission: it logs record_access_grant as FALSE, calls
 * showEnableCamera(false) and marks the camera as requested without starting it.
 */
package locket.live.ui.dialog

import app.core.UserPropertyTracker
import java.util.Locale

class RecordAccessDeniedCallback(
    private val fragment: CaptureDialogFragment
) : Function3<Int, List<String>, List<String>, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: List<String>) {
        val format = false.toString()
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEvent("record_access_grant", "access", upperCase)
        this.fragment.showEnableCamera(false)
        this.fragment.hasRequestCamera = true
    }
}
