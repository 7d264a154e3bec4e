package androidx.work.impl

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import locket.live.ui.photo.status.StatusEditActivity

/**
 * Posted to the UI thread by androidx.browser.trusted.TwoArgDispatchRunnable once a status photo is blurred: shows the
 * blurred bitmap behind the preview. caseId and source are carried as the call site passes them.
 */
class BlurredBackgroundRunnable(val activity: StatusEditActivity, val blurred: Bitmap, val caseId: Int, val source: Bitmap) : Runnable {
    override fun run() {
        StatusEditActivity.getBinding(activity).previewFrame.background = BitmapDrawable(activity.resources, blurred)
    }
}
