/*
 * Background save job. Kind 0 hands off to ImagePagerFragment.savePhotoInBackground, and any other
 * kind saves directly with the MediaFiles pre-Q helpers.
 */
package locket.live.ui.history

import app.core.MediaFiles
import audio.listener.StateListener

class ImagePagerSaveRunnable(
    private val flag: Boolean,
    private val filePath: String,
    private val name: String,
    private val callback: StateListener,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ImagePagerFragment.savePhotoInBackground(flag, filePath, name, callback)
            else ->
                try {
                    // flag true saves filePath as a video, false as an image.
                    if (flag) {
                        MediaFiles.saveVideoPreQ(filePath, name)
                    } else {
                        MediaFiles.saveImageToGalleryPreQ(filePath, name)
                    }

                    // notifyDone runs only after the save returns; any Exception goes to
                    // notifyError with true.
                    callback.notifyDone()
                } catch (e: Exception) {
                    callback.notifyError(e, true)
                }
        }
    }
}
