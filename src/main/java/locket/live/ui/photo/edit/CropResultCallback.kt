package locket.live.ui.photo.edit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

// A crop that returns RESULT_OK with a "path" becomes the working image and is shown at once.
class CropResultCallback(private val activity: EditActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        activity.workingPath = result.data?.getStringExtra("path") ?: return
        activity.binding.cameraView.setSourceBitmap(activity.loadBitmap())
    }
}
