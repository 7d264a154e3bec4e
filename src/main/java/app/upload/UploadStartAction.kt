/*
 * Starts one voice upload. It refuses a file already marked pending, then validates the file name
 * and uid and builds the storage path and metadata. Next it calls notifyResult, arms a 60-second
 * timeout, and attaches progress, success and failure listeners before storing the task. Every
 * early exit goes through cancelUpload with its own code.
 */
package app.upload

import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import android.net.Uri
import java.io.File
import app.send.SendPrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UploadStartAction(
    val voiceUploader: VoiceUploader,
    val filePath: String,
    val uid: String
) : () -> Unit {

    override fun invoke() {
        // A second start for the same file path is reported to Crashlytics and cancelled with code
        // 4.
        if (voiceUploader.pendingId == filePath) {
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException(voiceUploader.pendingId))
            voiceUploader.cancelUpload(uid, filePath, 4)
        } else {
            // pendingId is set before the checks below, so their cancels run with it already set.
            voiceUploader.pendingId = filePath
            // A path of /a/b/c.m4a gives c.m4a; a path ending in the separator gives an empty name
            // and code 6.
            val name = filePath.substringAfterLast(File.separator)
            val file = Uri.fromFile(File(filePath)) ?: run {
                voiceUploader.cancelUpload(uid, filePath, 5)
                return
            }
            if (name.isEmpty()) {
                voiceUploader.cancelUpload(uid, filePath, 6)
                return
            }
            if (uid.isEmpty()) {
                voiceUploader.cancelUpload(uid, filePath, 7)
                return
            }
            val storageRef: StorageReference = voiceUploader
                .voiceBucket
                .child(uid)
                .child(name)
            // A missing preference yields the empty default, which StorageMetadataAction skips.
            val to = SendPrefs.prefs.getString("last_sending_WalkieTalkie", "")!!.trim()
            val builder = StorageMetadata.Builder()
            StorageMetadataAction(to).invoke(builder)
            val metadata = builder.build()
            voiceUploader.notifyResult(uid, filePath)
            // 60000 ms is 60 s; after that, the uploader's timeoutTask runs on its main handler.
            voiceUploader.mainHandler
                .postDelayed(
                    voiceUploader.timeoutTask,
                    60000L
                )
            val uploadTask = storageRef
                .putFile(file, metadata)
            uploadTask.addOnProgressListener(
                TaskProgressListener(
                    1,
                    UploadProgressAction(
                        voiceUploader,
                        uid,
                        filePath
                    )
                )
            )
            uploadTask.addOnSuccessListener(
                SuccessListenerAdapter(
                    1,
                    UploadSuccessAction(
                        voiceUploader,
                        uid,
                        filePath,
                        storageRef,
                        name
                    )
                )
            )
            uploadTask.addOnFailureListener(
                UploadFailureListener(
                    voiceUploader,
                    uid,
                    filePath
                )
            )
            voiceUploader.uploadTask = uploadTask
        }
    }
}
