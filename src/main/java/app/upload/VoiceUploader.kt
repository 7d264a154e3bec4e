package app.upload

import app.storage.FirebaseStorageProvider
import locket.live.LocketApplication
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class VoiceUploader(callback: WalkieTalkieActivity.UploadCallback) : BaseUploader(callback) {
    /**
     * The bucket name comes from a string resource and is resolved once per uploader instance.
     */
    val voiceBucket = FirebaseStorageProvider.getBucket(
        LocketApplication.appContext.getString(R.string.voice_bucket)
    ).b()
}
