package app.upload

import locket.live.LocketApplication
import locket.live.R
import storage.FirebaseStorageProvider

class VideoUploader(
    uploadCallback: UploadCallback
) : BaseUploader(uploadCallback) {

    /**
     * Resolved once per uploader from the bucket name in resources.
     */
    val videoBucket: com.google.firebase.storage.i_2 =
        FirebaseStorageProvider
            .forBucket(
                LocketApplication.appContext
                    .getString(R.string.video_bucket)
            )
            .b()
}
