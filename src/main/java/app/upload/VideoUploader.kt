/*
 * Video variant of BaseUploader that targets the storage bucket named by the video_bucket string
 * resource.
 */
package app.upload

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.FirebaseStorage
import locket.live.LocketApplication
import locket.live.R

class VideoUploader(
    uploadCallback: UploadCallback
) : BaseUploader(uploadCallback) {

    /**
     * The bucket is read once, at construction, from the application context.
     */
    val videoBucket: StorageReference =
        FirebaseStorage
            .getInstance(
                LocketApplication.appContext
                    .getString(R.string.video_bucket)
            )
            .reference

    /** Compresses inputPath into outputPath and uploads it; a null uid cancels with code 7. */
    fun startUpload(inputPath: String, outputPath: String, uid: String?) {
        // invoke is called directly on the caller's thread; orEmpty turns a null uid into an empty
        // string.
        StartUploadAction(this, inputPath, outputPath, uid.orEmpty()).invoke()
    }
}
