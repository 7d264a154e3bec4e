/*
 * Holds the callbacks used while the share video is generated. Progress goes to the active dialog
 * on the main thread, teardown cancels the mixer, and completion logs the result and then shows a
 * failure toast or runs or defers the share task. Teardown and completion both clear needsRefresh
 * and remove the delayed layoutListener that OnCreateCoroutine posts, so later resume or fail
 * callbacks do nothing.
 */
package locket.live.ui.history.sharevideo

import app.core.AppConfig
import app.listeners.RunnableDispatcher
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import app.core.UserPropertyTracker
import app.core.runOnMainThread
import app.core.showToastText

class GenerateVideoCoroutine {
    class ProgressCallback(val activity: ShareVideoSelectActivity) : (Int) -> Unit {
        override
        fun invoke(progress: Int) {
            // Progress is dropped when there is no dialog and for values above 100.
            val dialog = activity.activeDialog ?: return
            if (progress <= 100) runOnMainThread(RunnableDispatcher(progress, 1, dialog))
        }
    }

    class ReleaseOnDestroyAction(val mixer: MusicVideoMixer, val activity: ShareVideoSelectActivity) : () -> Unit {
        override
        fun invoke() {
            // The cancel flag is set before the encoder is released, and a failing release is only
            // logged.
            mixer.cancelled = true
            try {
                mixer.releaseEncoder()
            } catch (e: Exception) {
                AndroidUtils.logWarning(mixer, "destroy: ")
            }
            activity.needsRefresh = false
            activity.binding.rootView.removeCallbacks(activity.layoutListener)
        }
    }

    class ProcessDoneCallback(val activity: ShareVideoSelectActivity) : (Boolean, String?, Int) -> Unit {
        override
        fun invoke(success: Boolean, output: String?, count: Int) {
            val status = if (success) "success" else "fail"
            // Status and code in the logged event depend on success alone, even when output is
            // null.
            val code = if (success) "0" else "3"
            UserPropertyTracker.logEvent("select_photo_generate_done", mapOf("status" to status, "code" to code))

            activity.activeDialog?.cancel()
            activity.needsRefresh = false
            activity.binding.rootView.removeCallbacks(activity.layoutListener)
            if (!success || output == null) {
                showToastText(0, activity.getString(R.string.process_fail))
            } else {
                val shareTask = androidx.profileinstaller.ProfileInstallerTask(activity, output, count)
                // Run now, or keep the task until the app is back in front
                if (AppConfig.startedActivityCount > AppConfig.stoppedActivityCount) {
                    shareTask.run()
                } else {
                    activity.pendingResumeTasks.add(shareTask)
                }
            }
        }
    }
}
