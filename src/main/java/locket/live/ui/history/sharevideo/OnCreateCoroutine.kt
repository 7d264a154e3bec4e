/*
 * Sets up the share-video flow: it installs resume and fail callbacks on ShareVideoAction and
 * posts layoutListener to run after 300000 ms (five minutes). It then downloads resources or, when
 * they are ready, calls onUnzipComplete at once. The resume callback gathers the selected images,
 * checks the network, pads the list to ten paths and starts generation on a new thread.
 */
package locket.live.ui.history.sharevideo

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import org.libpag.PAGFile
import java.io.File
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.core.showToast
import app.core.showToastText

class OnCreateCoroutine(private val activity: ShareVideoSelectActivity) {
    suspend fun run() {
        ShareVideoAction.resumeCallback = (object : () -> Unit {
            override operator fun invoke() {
                // Both callbacks act only while needsRefresh is set; the done and teardown
                // callbacks clear it.
                if (activity.needsRefresh) {
                    val localPaths = ArrayList<String>()
                    for (info in activity.adapter.getSortedSelectedItems()) {
                        info.localPath?.let { localPaths.add(it) }
                    }
                    if (localPaths.size == 0) {
                        showToastText(0, activity.getString(R.string.please_select))
                        return
                    }
                    val sharedDir = File(LocketApplication.appContext.filesDir, "sharevideo")
                    // Being offline is an error only when the sharevideo directory is also absent.
                    if (!NetworkUtils.checkNetwork(activity, false) && !sharedDir.exists()) {
                        showToast(R.string.offline_error, 0)
                        return
                    }
                    // Repeat the selected images until there are ten of them
                    val images = ArrayList<String>()
                    // Cycles through the paths: three selections a, b, c give a b c a b c a b c a.
                    // The empty case already returned, so the loop ends.
                    while (images.size < 10) {
                        for (path in localPaths) {
                            if (images.size >= 10) break
                            images.add(path)
                        }
                    }
                    activity.lifecycleScope.launch {
                        val dir = File(LocketApplication.appContext.filesDir, "sharevideo")
                        val video5 = File(dir, "video5.pag").absolutePath
                        val video10 = File(dir, "video10.pag").absolutePath
                        // The template follows the selection count, not the padded list: six
                        // selections use video10.pag, five or fewer use video5.pag.
                        val pagFile = PAGFile.Load(if (localPaths.size > 5) video10 else video5)
                        Thread(GenerateVideoTask(activity, pagFile, images)).start()
                    }
                }
            }
        })
        ShareVideoAction.failCallback = {
            if (activity.needsRefresh) {
                showToastText(0, activity.getString(R.string.process_fail))
                UserPropertyTracker.logEvent("select_photo_generate_done", mapOf("status" to "fail", "code" to "2"))
                activity.activeDialog?.cancel()
            }
        }
        // The done and teardown callbacks remove this delayed callback.
        activity.binding.rootView.postDelayed(activity.layoutListener, 300000L)
        // The download runs on the IO dispatcher only when the resources are not ready; ready
        // ones start the generation at once.
        if (!ShareVideoAction.isReady) {
            withContext(Dispatchers.IO) {
                ShareVideoAction.download()
            }
        } else ShareVideoAction.onUnzipComplete()
    }
}
