/*
 * Opens the crop screen for an image URI passed in the intent data. It returns the cropped file
 * path to the caller. newIntent builds the launch intent. onCreate requires that data and shows
 * the crop fragment with a callback. That callback sets the result and always finishes the
 * activity, whether or not a path came back.
 */
package locket.live.picker.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.media.picker.CropResultCallback
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityPickerMediaBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.ui.BackPressListener

class PickerMediaActivity : LocketBaseActivity<ViewBinding>(), BackPressListener {

    companion object{
        /**
         * Its value, 0, is the same value as Activity.RESULT_CANCELED, so callers see a null crop
         * as a cancel.
         */
        const val DEFAULT_RESULT = 0
    }

    object IntentFactory {

        fun newIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, PickerMediaActivity::class.java)
            intent.data = uri
            return intent
        }
    }

    override fun createBinding(): ViewBinding {
        return ActivityPickerMediaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws a NullPointerException if the activity is started without a data URI, so
        // it must be launched through newIntent or an intent that has data.
        val uri = intent.data!!
        showFragment(
            this,
            CropPickMediaFragment.create(uri, object : CropResultCallback {

                override fun onCropResult(path: String?) {
                    if (path == null) {
                        setResult(DEFAULT_RESULT)
                        finish()
                    } else {
                        // The result reuses the incoming intent, so the caller gets back the
                        // original URI with the "path" extra added.
                        setResult(Activity.RESULT_OK, intent.putExtra("path", path))
                        finish()
                    }
                }
            }, true),
            false
        )
    }

    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        showFragment(this, fragment, true)
    }
}
