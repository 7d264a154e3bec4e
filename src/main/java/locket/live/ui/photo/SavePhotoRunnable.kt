/*
 * Packs two jobs into one Runnable, chosen by the constructor and stored in kind. Kind 0 saves
 * content to the gallery for a PhotoSendActivity and reports the outcome to a StateListener. Kind
 * 1 hands the fragment, its binding, the content and the file name to
 * SquareCaptureFragment.sendPhotoOnMain.
 */
package locket.live.ui.photo

import app.core.MediaFiles
import audio.listener.StateListener
import locket.live.databinding.FragmentCaptureSquareBinding

class SavePhotoRunnable : Runnable {

    /**
     * Holds 0 or 1. target and callback are typed Any, so the casts in run are correct only while
     * they match the constructor that set kind.
     */
    private val kind: Int
    private val target: Any
    private val content: String
    private val fileName: String
    private val callback: Any

    constructor(activity: PhotoSendActivity, content: String, fileName: String, callback: StateListener) {
        kind=0
        target=activity
        this.fileName=fileName
        this.content=content
        this.callback=callback
    }

    constructor(fragment: SquareCaptureFragment, binding: FragmentCaptureSquareBinding, content: String, fileName: String) {
        kind=1
        target=fragment
        this.content=content
        this.fileName=fileName
        callback=binding
    }

    override fun run() {
        when (kind) {
            0 -> {
                // notifyDone runs only after the save returns. Any Exception instead goes to
                // notifyError with true, and nothing is rethrown.
                try {
                    MediaFiles.saveImageToGallery(target as PhotoSendActivity, content, fileName)
                    (callback as StateListener).notifyDone()
                } catch (e: Exception) {
                    (callback as StateListener).notifyError(e, true)
                }
            }
            else -> SquareCaptureFragment.sendPhotoOnMain(target as SquareCaptureFragment, callback as FragmentCaptureSquareBinding, content, fileName)
        }
    }
}
