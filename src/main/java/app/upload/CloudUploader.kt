package app.upload

import com.google.firebase.storage.FirebaseStorage


class CloudUploader(uploadCallback: UploadCallback) : BaseUploader(uploadCallback) {

    /**
     * Storage root reference, taken once when the uploader is constructed.
     */
    val storageRef = FirebaseStorage.getInstance().reference
}
