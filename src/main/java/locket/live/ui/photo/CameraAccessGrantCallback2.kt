/*
 * Runs once camera access is granted and ignores its three arguments. It logs "TRUE" under the
 * camera_access_grant event, then requests the record-audio permission through the fragment,
 * passing a PhotoSendConfigurer built from the same dialog and fragment.
 */
package locket.live.ui.photo

import android.Manifest
import app.core.UserPropertyTracker
import dialog2.PriorityDialog
import kotlin.jvm.internal.AndroidUtils
import java.util.Locale

class CameraAccessGrantCallback2(private val owner: PriorityDialog, private val fragment: SquareCaptureFragment) : Function3<Int, List<String>, Boolean, Unit> {

    override fun invoke(p1: Int, list: List<String>, p3: Boolean) {
        UserPropertyTracker.logEvent(
            "camera_access_grant",
            "access",
            true.toString().uppercase(Locale.US)
        )
        AndroidUtils.runWithFragmentPermission(fragment, Manifest.permission.RECORD_AUDIO, PhotoSendConfigurer(owner, fragment))
    }
}
