package app.upload

import android.net.Uri
import crash.CrashReporter
import java.io.File
import app.send.SendPrefs

class UploadStartAction(
    val voiceUploader: VoiceUploader,
    val filePath: String,
    val uid: String
) : () -> Unit {

    override fun invoke() {
        // A repeat of the last file path is reported and cancelled with code 4.
        if (voiceUploader.lastFilePath == filePath) {
            CrashReporter.getInstance()
                .recordException(RuntimeException(voiceUploader.lastFilePath))
            voiceUploader.cancelUpload(uid, filePath, 4)
        } else {
            // Recorded before validation, so even a rejected path blocks an immediate retry of
            // itself.
            voiceUploader.lastFilePath = filePath
            // Empty when the path ends with a separator, which cancels with code 6.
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
            val storageRef: com.google.firebase.storage.i_2 = voiceUploader
                .voiceBucket
                .a(uid)
                .a(name)
            // Recipient of the last walkie-talkie send; a blank or "-1" value adds no recipient
            // entry.
            val to = SendPrefs.prefs.getString("last_sending_WalkieTalkie", "")!!.trim()
            val builder = com.google.firebase.storage.h_2.a_2()
            StorageMetadataAction(to).invoke(builder)
            val metadata = com.google.firebase.storage.h_2(builder.a, builder.b_3)
            voiceUploader.notifyResult(uid, filePath)
            // The 60-second timeout is armed before the upload starts.
            voiceUploader.mainHandler
                .postDelayed(
                    voiceUploader.timeoutTask,
                    60000L
                )
            val uploadTask = storageRef
                .e(file, metadata)
            uploadTask.f.a(
                null, null,
                TaskProgressListener(
                    1,
                    UploadProgressAction(
                        voiceUploader,
                        uid,
                        filePath
                    )
                )
            )
            uploadTask.b.a(
                null, null,
                TaskSuccessListener(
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
            uploadTask.c.a(
                null, null,
                UploadFailureListener(
                    voiceUploader,
                    uid,
                    filePath
                )
            )
            // Stored only after all three listeners are attached.
            voiceUploader.uploadTask = uploadTask
        }
    }
}
