/*
 * Handles a denied camera request. It logs "FALSE" under the same event the grant callback uses,
 * removes the owning priority dialog, shows the fragment's enable-camera prompt and records that
 * the camera was already requested.
 */
package locket.live.ui.photo

import app.core.UserPropertyTracker
import dialog2.DialogManager
import dialog2.PriorityDialog
import java.util.Locale

class CameraPermissionDeniedCallback(private val owner: PriorityDialog, private val fragment: SquareCaptureFragment) : Function3<Int, List<String>, List<String>, Unit> {

    override fun invoke(p1: Int, list: List<String>, list1: List<String>) {
        UserPropertyTracker.logEvent("camera_access_grant", "access", false.toString().uppercase(Locale.US))
        DialogManager.removeDialog(owner, true)
        fragment.showEnableCamera(true)
        fragment.hasRequestCamera = true
    }
}
