/*
 * Hosts a capture fragment that takes a photo into the image cache path. It returns the file path
 * to the caller. onCreate builds the fragment, passes the path as an argument, sets the callback
 * and shows it. Each callback outcome sets a result and finishes the activity.
 */
package locket.live.picker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.core.MediaFiles
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityPickerMediaBinding
import locket.live.picker.camera.CapturePickFragment
import locket.live.ui.BackPressListener

class PickerSquareCameraActivity : LocketBaseActivity<ViewBinding>(), BackPressListener {

    override fun createBinding(): ViewBinding {
        return ActivityPickerMediaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status and navigation bars are both set to black.
        setStatusBarAppearance(R.color.black, false)
        setNavigationBarAppearance(R.color.black, false)
        val callback = object : CapturePickFragment.Callback {
            override fun onCancel() {
                // Cancel and failure give the same result: RESULT_CANCELED with the launch intent.
                // A caller cannot tell them apart.
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }

            override fun onPhotoReady(filePath: String) {
                // Success returns a new intent that carries only the "extra_photo_path" extra, not
                // the launch intent.
                val data = Intent().putExtra("extra_photo_path", filePath)
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            override fun onPhotoFailed() {
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        }
        val cachePath = MediaFiles.getImageCachePath()
        AndroidUtils.logWithLevel(CapturePickFragment.Companion, "newInstance: capture", 4)
        // The cache path reaches the fragment through its arguments bundle under the
        // "arg_photo_path" key.
        val args = bundleOf("arg_photo_path" to cachePath)
        val fragment = CapturePickFragment()
        fragment.arguments = args
        // The callback is set directly on a fragment field, not in the arguments, so it exists
        // only on this instance.
        fragment.mCallback = callback
        showFragment(this, fragment, false)
    }

    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        showFragment(this, fragment, true)
    }
}
