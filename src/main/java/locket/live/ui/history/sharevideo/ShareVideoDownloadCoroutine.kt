package locket.live.ui.history.sharevideo

import app.core.getString2

import brush.CollectionsUtil

import com.google.firebase.storage.FirebaseStorage

import android.os.Handler
import android.os.Looper

import java.io.File
import java.util.concurrent.Executors

import locket.live.LocketApplication
import locket.live.R
import locket.live.ui.history.TaggedFailureListener
import archive.unzip

object ShareVideoDownloadCoroutine {
    private val unzipExecutor = Executors.newSingleThreadExecutor()
    /**
     * If the folder exists, completion is immediate. If only the zip exists, it is extracted in
     * place. Otherwise the zip is downloaded first. onUnzipComplete is not called on download
     * failure.
     */
    fun checkLocalVideoFile(): Any {
        // The existence of the folder alone counts as ready; its contents are not checked.
        val shareVideoFolder = File(LocketApplication.appContext.filesDir, "sharevideo")
        return if (!shareVideoFolder.exists()) {
            val shareVideoZipFile = File(LocketApplication.appContext.filesDir, "sharevideo.zip")
            if (shareVideoZipFile.exists()) {
                // Unzip file
                shareVideoFolder.mkdirs()

                // isUnzipping brackets the extraction so other code can see the work is in
                // progress.
                ShareVideoAction.isUnzipping = true
                if (!unzipOrDiscard(shareVideoZipFile, shareVideoFolder)) return Unit

                ShareVideoAction.onUnzipComplete()
            } else {
                val storageReference = FirebaseStorage
                    .getInstance(getString2(R.string.storage_files_bucket))
                    .reference
                    .child("/share_video_template/sharevideo.zip")

                ShareVideoAction.isUnzipping = true
                // The success listener runs on a background executor so the extraction stays off
                // the main thread; completion is posted back to the main thread.
                storageReference.getFile(shareVideoZipFile)
                    .addOnSuccessListener(unzipExecutor) {
                        shareVideoFolder.mkdirs()
                        if (unzipOrDiscard(shareVideoZipFile, shareVideoFolder)) {
                            Handler(Looper.getMainLooper()).post { ShareVideoAction.onUnzipComplete() }
                        }
                    }
                    .addOnFailureListener(TaggedFailureListener(1))
            }
        } else {
            ShareVideoAction.onUnzipComplete()
        }
    }

    /**
     * Extracts the zip into the folder and ends isUnzipping. A bad zip is deleted with the
     * half-made folder, so the next check downloads it again; false is returned then.
     */
    private fun unzipOrDiscard(zip: File, folder: File): Boolean {
        try {
            unzip(zip.absolutePath, folder.absolutePath)
        } catch (e: Exception) {
            folder.deleteRecursively()
            zip.delete()
            return false
        } finally {
            ShareVideoAction.isUnzipping = false
        }
        return true
    }

}
