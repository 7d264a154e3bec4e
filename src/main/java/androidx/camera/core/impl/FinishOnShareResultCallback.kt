package androidx.camera.core.impl

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity

/**
 * Result of the share screen that ShareVideoSelectActivity opens: RESULT_OK (the user left
 * sharing) closes the selection too; any other result keeps it open to change the selection.
 */
class FinishOnShareResultCallback(val activity: ShareVideoSelectActivity, val caseId: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.finish()
    }
}
