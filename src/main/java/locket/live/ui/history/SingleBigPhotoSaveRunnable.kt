/*
 * Background save job that mirrors ImagePagerSaveRunnable with the cases swapped. Kind 0 saves
 * directly with the MediaFiles pre-Q helpers, and any other kind hands off to
 * SingleBigPhotoFragment.savePhotoDirect.
 */
package locket.live.ui.history

import app.core.MediaFiles
import audio.listener.StateListener

class SingleBigPhotoSaveRunnable(
    private val flag: Boolean,
    private val filePath: String,
    private val name: String,
    private val callback: StateListener,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 ->
                try {
                    // flag true saves as a video, false as an image. notifyDone follows only a
                    // save that returned, and any Exception goes to notifyError with true.
                    if (flag) {
                        MediaFiles.saveVideoPreQ(filePath, name)
                    } else {
                        MediaFiles.saveImageToGalleryPreQ(filePath, name)
                    }

                    callback.notifyDone()
                } catch (e: Exception) {
                    callback.notifyError(e, true)
                }
            else -> SingleBigPhotoFragment.savePhotoDirect(flag, filePath, name, callback)
        }
    }
}
