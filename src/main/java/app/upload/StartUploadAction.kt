/*
 * Compresses a recorded video with FFmpeg and starts uploading the output to Firebase Storage
 * under the user's id. Progress, success and failure listeners report back to the VideoUploader.
 * The owner's pendingId rejects a repeat run for the same input. Each failure before the upload
 * cancels with its own code: 4 for a duplicate, 5 for conversion or URI trouble, 6 for an empty
 * file name and 7 for an empty uid. A five-minute timeout is posted just before the upload begins.
 */
package app.upload

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

class StartUploadAction(
    private val owner: VideoUploader,
    private val inputPath: String,
    private val outputPath: String,
    private val uid: String,
) : () -> Unit {

    override fun invoke() {
        // The same input is already being handled: report it and give up
        if (owner.pendingId == inputPath) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(owner.pendingId))
            owner.cancelUpload(uid, inputPath, 4)
            return
        }
        // It is set before the conversion, so a second call with this inputPath is rejected above.
        // Nothing in this method resets it.
        owner.pendingId = inputPath

        // The name is the text after the last separator, so "/a/b/clip.mp4" gives "clip.mp4". The
        // object is named after the input file even though the converted output is what gets
        // uploaded.
        val fileName = inputPath.substringAfterLast(File.separator)

        try {
            // This call runs synchronously, so the upload below starts only after conversion
            // returns. A thrown exception is reported and cancels with code 5.
            FFmpegBridge.jxFFmpegCMDRun("ffmpeg -i $inputPath $outputPath")
        } catch (e: Exception) {
            AndroidUtils.reportThrowable(owner, e)
            owner.cancelUpload(uid, outputPath, 5)
            return
        }
        val fileUri = Uri.fromFile(File(outputPath))
        when {
            fileUri == null -> {
                owner.cancelUpload(uid, outputPath, 5)
                return
            }
            // A path that ends in a separator leaves an empty name and cancels with code 6.
            fileName.isEmpty() -> {
                owner.cancelUpload(uid, outputPath, 6)
                return
            }
            // An empty uid cancels with code 7. No return is needed because this is the last step
            // of the method.
            uid.isEmpty() -> {
                owner.cancelUpload(uid, outputPath, 7)
            } else -> {
                // The object path is videoBucket/uid/fileName, so two uploads by the same user
                // with the same file name target the same object.
                val storageRef = owner.videoBucket.child(uid).child(fileName)

                owner.notifyResult(uid, outputPath)

                // Upload timeout of five minutes
                owner.mainHandler.postDelayed(
                    owner.timeoutTask,
                    300000L,
                )

                val uploadTask = storageRef.putFile(fileUri)
                uploadTask.addOnProgressListener(
                    FunctionListenerAdapter2(
                        UploadProgressUpdater(
                            owner = owner,
                            uid = uid,
                            compressedPath = outputPath,
                        ),
                    ),
                )

                uploadTask.addOnSuccessListener(
                    OnSuccessListener(
                        HistorySaveAction(
                            owner = owner,
                            uid = uid,
                            compressedPath = outputPath,
                            storageRef = storageRef,
                            name = fileName,
                        ),
                    ),
                )

                uploadTask.addOnFailureListener(
                    UploadFailureListener2(
                        owner = owner,
                        uid = uid,
                        compressedPath = outputPath,
                    ),
                )

                // The running task is stored on the owner so that other code can reach it after
                // this method returns.
                owner.uploadTask = uploadTask
            }
        }
    }
}
