package locket.live.ui.dialog

import app.core.UserPropertyTracker
import dialog2.PriorityDialog
import kotlin.jvm.functions.Function3
import java.util.Locale

/**
 * Logs camera access as TRUE, then requests RECORD_AUDIO with callbacks set by AccessConfigurator.
 */
class RecordAudioPermissionRequester(
    private val fragment: CaptureDialogFragment,
    private val priorityDialog: PriorityDialog
) : Function3<Int, List<String>, Boolean, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: Boolean) {
        val format = true.toString()
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEventValue("camera_access_grant", "access", upperCase)
        kotlin.jvm.internal.l_2.f(this.fragment, "android.permission.RECORD_AUDIO", AccessConfigurator(this.fragment, this.priorityDialog))
    }
}
