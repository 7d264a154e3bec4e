/*
 * Uploader whose voiceBucket references the Firebase Storage instance for the bucket named by the
 * voice_bucket string resource. Its other state comes from BaseUploader.
 */
package app.upload

import com.google.firebase.storage.FirebaseStorage
import locket.live.LocketApplication
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class VoiceUploader(callback: UploadCallback) : BaseUploader(callback) {
    val voiceBucket = FirebaseStorage.getInstance(
        LocketApplication.appContext.getString(R.string.voice_bucket)
    ).reference
}
