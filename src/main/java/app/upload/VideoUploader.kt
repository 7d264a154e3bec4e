package app.upload

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.FirebaseStorage
import locket.live.LocketApplication
import locket.live.R

class VideoUploader(
    uploadCallback: UploadCallback
) : BaseUploader(uploadCallback) {

    /**
     * Resolved once per uploader from the bucket name in resources.
     */
    val videoBucket: StorageReference =
        FirebaseStorage
            .getInstance(
                LocketApplication.appContext
                    .getString(R.string.video_bucket)
            )
            .reference
}
