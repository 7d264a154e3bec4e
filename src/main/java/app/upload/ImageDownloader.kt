package app.upload

import com.google.firebase.storage.FirebaseStorage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import locket.live.core.fcm.RcvRes
import app.core.UserPropertyTracker

class ImageDownloader {
    /**
     * The cached pool creates threads on demand and reuses idle ones.
     */
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Firebase storage reference.
     * */
    @JvmField
    val storage = FirebaseStorage.getInstance().reference

    companion object {
        /**
         * Logs an analytics event when an image download fails.
         *
         * @param e exception that made the download fail, if any.
         * */
        @JvmStatic
        fun logFailure(
            fileId: String?,
            filePath: String?,
            res: RcvRes?,
            e: Exception?
        ) {
            // Only the exception's simple class name is recorded, as "unknown" when there is no
            // exception.
            UserPropertyTracker.logEvent(
                "download_image_failure",
                "error",
                e?.javaClass?.simpleName ?: "unknown"
            )
        }
    }
}
