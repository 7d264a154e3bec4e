/*
 * Logs camera_access_grant as TRUE, then asks for RECORD_AUDIO on the fragment. The request is set
 * up by AccessConfigurator, which wires the record-access callbacks and removes the priority
 * dialog when the request finishes.
 */
package locket.live.ui.dialog

import app.core.UserPropertyTracker
import dialog2.PriorityDialog
import java.util.Locale
import kotlin.jvm.internal.AndroidUtils

class RecordAudioPermissionRequester(
    private val fragment: CaptureDialogFragment,
    private val priorityDialog: PriorityDialog
) : Function3<Int, List<String>, Boolean, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: Boolean) {
        val format = true.toString()
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEvent("camera_access_grant", "access", upperCase)
        AndroidUtils.runWithFragmentPermission(this.fragment, "android.permission.RECORD_AUDIO", AccessConfigurator(this.fragment, this.priorityDialog))
    }
}
