package locket.live.ui.history.sharevideo

import org.libpag.PAGFile
import org.libpag.PAGImage

/**
 * Runs on its own thread: puts the images into the template's image layers in order, then
 * encodes the video; progress and the result go to the activity, and cancelling the dialog
 * stops the encoder.
 */
class GenerateVideoTask(
    val activity: ShareVideoSelectActivity,
    val pagFile: PAGFile,
    val images: List<String>,
) : Runnable {
    override fun run() {
        for (i in 0 until minOf(pagFile.numImages(), images.size)) {
            pagFile.replaceImage(i, PAGImage.FromPath(images[i]))
        }
        val mixer = MusicVideoMixer(activity, pagFile)
        mixer.progressListener = GenerateVideoCoroutine.ProgressCallback(activity)
        mixer.resultCallback = GenerateVideoCoroutine.ProcessDoneCallback(activity)
        activity.activeDialog?.onCancelCallback = GenerateVideoCoroutine.ReleaseOnDestroyAction(mixer, activity)
        mixer.runEncoding()
    }
}
