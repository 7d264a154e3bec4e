package app.upload

import storage.FirebaseStorageProvider

class CloudUploader(uploadCallback: UploadCallback) : BaseUploader(uploadCallback) {

    /**
     * Storage root reference, taken once when the uploader is constructed.
     */
    val storageRef = FirebaseStorageProvider.get().reference
}
