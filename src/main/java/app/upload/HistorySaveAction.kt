/*
 * Runs when a video upload succeeds and reports completion to the VideoUploader, passing the
 * uploaded object's path without its leading slash.
 */
package app.upload

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import locket.live.data.db.history.entity.HistoryEntity

class HistorySaveAction(
    private val owner: VideoUploader,
    private val uid: String,
    private val compressedPath: String,
    private val storageRef: StorageReference,
    private val name: String,
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        // For example, a reference path "/x/u1/clip.mp4" becomes "x/u1/clip.mp4" before it is
        // handed to finishUpload.
        val stripped = HistoryEntity.PathNormalizer.stripLeadingSlash(storageRef.path)
        owner.finishUpload(uid, compressedPath, stripped, name)
    }
}
