package app.upload

import locket.live.data.db.history.entity.HistoryEntity

class UploadSuccessAction(
    val voiceUploader: VoiceUploader,
    val uid: String,
    val filePath: String,
    val voiceRef: com.google.firebase.storage.i_2,
    val fileName: String
) : (Any?) -> Unit {

    override fun invoke(snapshot: Any?) {
        // The snapshot is ignored; the saved path comes from the reference through
        // HistoryEntity.regularImgPath.
        voiceUploader.finishUpload(
            uid,
            filePath,
            HistoryEntity.regularImgPath(voiceRef.a.path),
            fileName
        )
    }
}
