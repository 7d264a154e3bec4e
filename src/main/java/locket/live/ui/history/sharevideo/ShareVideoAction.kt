package locket.live.ui.history.sharevideo

import java.io.File
import locket.live.LocketApplication

/**
 * State of the slideshow templates (filesDir/sharevideo): whether they are ready or being
 * unzipped, and what runs once they are ready or their download failed.
 */
object ShareVideoAction {
    @Volatile
    var isUnzipping = false

    /** The templates are ready once their folder exists and no extraction is running. */
    val isReady: Boolean
        get() = !isUnzipping && File(LocketApplication.appContext.filesDir, "sharevideo").exists()

    var resumeCallback: (() -> Unit)? = null
    var failCallback: (() -> Unit)? = null

    /** Runs when the template download fails. */
    @JvmField
    val action: () -> Unit = {
        isUnzipping = false
        failCallback?.invoke()
    }

    fun onUnzipComplete() {
        resumeCallback?.invoke()
    }

    fun download() {
        ShareVideoDownloadCoroutine.checkLocalVideoFile()
    }
}
