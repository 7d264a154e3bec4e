/*
 * Handles a denied camera permission result: logs camera_access_grant with access "FALSE", calls
 * showEnableCamera(true) on the fragment, sets hasRequestCamera, then removes the given priority
 * dialog.
 */
package locket.live.picker.camera

import app.core.UserPropertyTracker
import dialog2.DialogManager
import dialog2.PriorityDialog
import java.util.Locale

class CameraDeniedCallback(
        private val fragment: CapturePickFragment,
        private val callback: PriorityDialog) : Function3<Int, List<String?>, List<String?>, Unit> {
    override fun invoke(requestCode: Int, deniedPermissions: List<String?>, otherPermissions: List<String?>) {
        // Locale.US keeps the uppercased value the same whatever the device locale is.
        UserPropertyTracker.logEvent("camera_access_grant", "access",
                false.toString().uppercase(Locale.US))
        fragment.showEnableCamera(true)
        fragment.hasRequestCamera = true
        DialogManager.removeDialog(callback, true)
    }
}
