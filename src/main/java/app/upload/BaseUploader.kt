/*
 * Holds the shared state of one upload: the running storage task, ids, paths, and a main-thread
 * Handler with a timeout runnable. It turns upload events into runnables that call the callback on
 * the main thread. Cancellation, progress and completion are reported only while uploadTask is
 * non-null.
 */
package app.upload

import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.StorageTask
import android.os.Handler
import android.os.Looper
import app.core.runOnMainThread
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import androidx.room.ArgDispatchRunnable

open class BaseUploader(val uploadCallback: UploadCallback) {
    val executor: ExecutorService = Executors.newCachedThreadPool()
    var uploadTask: StorageTask<UploadTask.TaskSnapshot>? = null
    var pendingId: String? = null
    val mainHandler = Handler(Looper.getMainLooper())
    var userId: String? = ""
    var uploadPath = ""
    val timeoutTask = UploadTimeoutRunnable(this)
    fun cancelUpload(messageId: String, filePath: String, progress: Int) {
        // The timeout is removed first so it cannot fire after a cancel. uploadTask is cleared
        // before the runnable is posted, so a second cancel posts nothing.
        mainHandler.removeCallbacks(timeoutTask)
        pendingId = null
        if (uploadTask != null) {
            uploadTask = null
            runOnMainThread(ProgressRunnable(progress, messageId, filePath, this))
        }
    }

    fun notifyProgress(progress: Int, messageId: String, filePath: String) {
        uploadTask?.let {
            runOnMainThread(RetryRunnable(progress, messageId, filePath, this))
        }
    }

    fun notifyResult(result: String?, filePath: String) {
        runOnMainThread(ArgDispatchRunnable(this, result, 3, filePath))
    }

    fun finishUpload(messageId: String, filePath: String, content: String, name: String) {
        mainHandler.removeCallbacks(timeoutTask)
        uploadTask?.let {
            runOnMainThread(UploadResultRunnable(this, messageId, filePath, content))
        }
    }
}
