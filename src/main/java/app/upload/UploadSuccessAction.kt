package app.upload

import com.google.firebase.storage.StorageReference
import locket.live.data.db.history.entity.HistoryEntity

class UploadSuccessAction(
    val voiceUploader: VoiceUploader,
    val uid: String,
    val filePath: String,
    val voiceRef: StorageReference,
    val fileName: String
) : (Any?) -> Unit {

    override fun invoke(snapshot: Any?) {
        // The snapshot is ignored; the saved path comes from the reference through
        // HistoryEntity.PathNormalizer.
        voiceUploader.finishUpload(
            uid,
            filePath,
            HistoryEntity.PathNormalizer.stripLeadingSlash(voiceRef.path),
            fileName
        )
    }
}
