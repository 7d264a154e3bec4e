/*
 * Captures one photo with the system camera and then shows it in the crop screen. The result goes
 * back to the caller as a file path. launchCamera creates a new file URI and keeps it in
 * pendingUri before launching. The launcher callback then crops that URI. A crop result with no
 * path restarts the capture, while a path finishes the activity with RESULT_OK.
 */
package locket.live.picker.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.media.picker.CropResultCallback
import app.core.ActivityUtils
import java.io.File
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityPickerMediaBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.ui.BackPressListener

class PickerCameraActivity : LocketBaseActivity<ViewBinding>(), BackPressListener {

    // Takes a photo into pendingUri, then hands it to the crop screen.
    val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val uri = pendingUri
            // A cancelled capture, or a missing URI, ends the activity without setting any result.
            if (success && uri != null) {
                showFragment(this, CropPickMediaFragment.create(uri, ResultCallback(this), true), false)
            } else {
                finish()
            }
        }

    /**
     * This is saved in onSaveInstanceState, so the camera callback can still find the file after
     * the activity is recreated.
     */
    var pendingUri: Uri? = null

    class ResultCallback(private val activity: PickerCameraActivity) : CropResultCallback {

        override fun onCropResult(path: String?) {
            if (path == null) {
                // A null crop path sends the user back to the camera for another shot instead of
                // closing.
                activity.launchCamera()
            } else {
                // The path is put on the activity's own launch intent, which is then returned as
                // the result data.
                activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("path", path))
                activity.finish()
            }
        }
    }

    override fun createBinding(): ViewBinding {
        return ActivityPickerMediaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera launches on first creation; recreation restores the pending file instead.
        if (savedInstanceState == null) {
            launchCamera()
        } else {
            pendingUri = savedInstanceState.getParcelable("pendingUri")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pendingUri", pendingUri)
    }

    fun launchCamera() {
        // Temporary file in the app's files dir that receives the captured photo.
        val avatarFile = File(filesDir, "temp_avatar_${System.currentTimeMillis()}")
        val avatarUri = ActivityUtils.toContentUri(this, avatarFile.absolutePath)
        pendingUri = avatarUri
        cameraLauncher.launch(avatarUri)
    }

    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        // Fragments that handle back presses are shown through showFragment with the last argument
        // set to true, while the first crop screen passes false.
        showFragment(this, fragment, true)
    }
}
