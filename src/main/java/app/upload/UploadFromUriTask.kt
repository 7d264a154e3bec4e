/*
 * Runs one file upload to cloud storage when invoked, using the CloudUploader that owns the shared
 * state. When a remote name is given, the source is first copied into app storage under a
 * timestamped name. The task then rejects a path equal to the owner's pendingId, or invalid
 * inputs, with cancel codes 4 to 7. Otherwise it reports the start, builds metadata, arms a 60
 * second timeout on the owner's handler and stores the upload task on the owner. Progress, success
 * and failure listeners report back to the owner.
 */
package app.upload

import android.net.Uri
import app.core.MediaFiles
import app.send.SendPrefs
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageMetadata
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.db.history.entity.HistoryEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class UploadFromUriTask(
    val owner: CloudUploader,
    val path: String,
    val uploadId: String,
    val videoId: String?,
    val remoteName: String?,
    val fileType: Int,
) : () -> Unit {
    override fun invoke() {
        AndroidUtils.logWithLevel(owner, "uploadFromUri:src:$path", 4)
        // This local copy shadows the constructor path so that it can be replaced by the copied
        // file.
        var path = path

        if (remoteName != null) {
            // The millisecond timestamp keeps names distinct between calls, and the .jpg suffix is
            // fixed whatever the source type is.
            val newFile = File(
                LocketApplication.appContext.filesDir,
                "${"experience_${System.currentTimeMillis()}"}.jpg",
            )

            // Copy the source into app storage; the original path is kept if the copy fails
            val oldPath = path
            val newPath = newFile.absolutePath
            val copied =
                try {
                    val oldFile = File(oldPath)
                    // A missing, non-file or unreadable source gives false without throwing, so
                    // the original path stays in use.
                    if (!oldFile.exists() || !oldFile.isFile || !oldFile.canRead()) {
                        false
                    } else {
                        val input = FileInputStream(oldPath)
                        input.use {
                            val output = FileOutputStream(newPath)
                            output.use {
                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the stream.
                                val buffer = ByteArray(1024)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                }
                            }
                            input.close()
                            output.flush()
                            output.close()
                        }
                        true
                    }
                } catch (e: Exception) {
                    // Any I/O failure is logged, and the upload continues from the original path.
                    AndroidUtils.logWarning(MediaFiles, "copy error")
                    false
                }
            if (copied) {
                path = newFile.absolutePath
            }
        }

        owner.run {
            // A second start for the path already recorded as pending is reported to Crashlytics
            // and cancelled with code 4.
            if (pendingId == path) {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException(pendingId))
                cancelUpload(uploadId, path, 4)
                return
            }
            pendingId = path
        }

        // Example: with no remote name, /data/x/img_1.jpg gives img_1.jpg. With a remote name,
        // that name is used as is, even though the copy renamed the local file.
        val filename = remoteName ?: path.substringAfterLast(File.separator)
        val srcUri = Uri.fromFile(File(path))
        if (srcUri == null) {
            owner.cancelUpload(uploadId, path, 5)
            return
        }
        if (filename.isEmpty()) {
            owner.cancelUpload(uploadId, path, 6)
            return
        }
        if (uploadId.isEmpty()) {
            owner.cancelUpload(uploadId, path, 7)
            return
        }
        // The remote location is uploadId/filename under the owner's storage reference.
        val photoRef = owner.storageRef.child(uploadId).child(filename)
        owner.notifyResult(uploadId, path)

        val upMetadata =
            StorageMetadata.Builder().apply {
                val sending = SendPrefs.getLastSending()
                // The "to" entry is set only when the last sending value is not blank, and it is
                // wrapped in square brackets.
                if (!sending.isBlank()) {
                    setCustomMetadata("to", "[$sending]")
                }
                if (videoId != null) {
                    setCustomMetadata("video", videoId)
                }
                setCustomMetadata("file_type", fileType.toString())
            }.build()

        // Arms the owner's timeout 60000 ms from now, posting it before the upload begins.
        owner.mainHandler.postDelayed(owner.timeoutTask, 60000L)

        owner.uploadTask =
            photoRef
                .putFile(srcUri, upMetadata)
                .apply {
                    // Example: 512 of 2048 bytes gives 25. A total of 0 reports 0 instead of
                    // dividing by zero.
                    addOnProgressListener(
                        OnProgressListener { snapshot ->
                            val progressInt =
                                if (snapshot.totalByteCount > 0) {
                                    (100.0f * snapshot.bytesTransferred / snapshot.totalByteCount.toFloat()).toInt()
                                } else {
                                    0
                                }
                            owner.notifyProgress(progressInt, uploadId, path)
                        },
                    )
                    addOnSuccessListener(
                        OnSuccessListener {
                            // On success the owner receives the stored object's path after
                            // stripLeadingSlash, together with the filename that was used.
                            owner.finishUpload(uploadId, path, HistoryEntity.PathNormalizer.stripLeadingSlash(photoRef.path), filename)
                        },
                    )
                    // A failure hands the exception to the owner, and this task makes no retry
                    // itself.
                    addOnFailureListener(
                        OnFailureListener { exception ->
                            owner.onUploadFailure(uploadId, path, exception)
                        },
                    )
                }
    }
}
