/*
 * Lets a screen pick images from the system photo picker and passes the chosen content Uris to a
 * callback as a list. The result handlers are registered on the given ActivityResultCaller during
 * construction, so this object has to be created before that caller starts, as the Activity Result
 * API requires. launchPicker stores the callback and then opens the single-image picker. Each
 * handler reads the stored field only when a result arrives, so the callback from the most recent
 * launch receives it.
 */
package app.media.picker

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class MediaPicker(
    resultCaller: ActivityResultCaller,
) {

    private val pickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        resultCaller.registerForActivityResult(PickVisualMedia()) {
            // A cancelled pick returns null, and then no callback runs at all.
            if (it != null) {

                callback?.invoke(listOf(it))

            }
        }

    init {
        resultCaller.registerForActivityResult(PickMultipleVisualMedia()) {

            if (it != null) {

                callback?.invoke(it)

            }
        }

        resultCaller.registerForActivityResult(StartActivityForResult(),
            ActivityResultCallback {

                val uris = ArrayList<Uri>()

                // Any result code other than RESULT_OK skips the callback, while an OK result that
                // carries no data still calls it with an empty list.
                if (it.resultCode == Activity.RESULT_OK) {

                    val data = it.data

                    // Multiple selection arrives as clip data, a single one as the intent's data
                    if (data?.clipData != null) {

                        for (i in 0 until data.clipData!!.itemCount) {


                            uris.add(data.clipData!!.getItemAt(i).uri)

                        }


                    } else if (data?.data != null) {

                        uris.add(data.data!!)
                    }


                    callback?.invoke(uris)

                }
            })
    }

    private var callback: ((List<Uri>) -> Unit)? = null

    fun launchPicker(callback: (List<Uri>) -> Unit) {

        this.callback = callback

        pickerLauncher.launch(PickVisualMediaRequest(ImageOnly))

    }


}
