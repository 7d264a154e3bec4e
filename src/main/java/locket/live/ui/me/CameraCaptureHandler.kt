/*
 * Handles a permission callback by making a file path in the app's files directory, storing its
 * content URI on the fragment and launching the fragment's camera launcher with that URI.
 */
package locket.live.ui.me

import java.io.File
import app.core.ActivityUtils

class CameraCaptureHandler(private val fragment: MeFragment) : (Int, List<String>, Boolean) -> Unit {
    override fun invoke(requestCode: Int, perms: List<String>, hasPermission: Boolean) {
        val context = fragment.context
        if (context != null) {
            // The current time in milliseconds keeps each capture's file name apart from earlier
            // ones.
            val file = File(context.filesDir, "temp_avatar_${System.currentTimeMillis()}")
            val activity = fragment.activity
            fragment.cameraUri = activity?.let { ActivityUtils.toContentUri(it, file.absolutePath) }
            fragment.cameraResult.launch(fragment.cameraUri)
        }
    }
}
