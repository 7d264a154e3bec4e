/*
 * Handles a finished Firebase Storage download by logging the received file's absolute path and
 * passing that path, with the avatar info from the TalkieRes, to
 * TalkiePlaybackManager.handleIncoming.
 */
package app.upload

import com.google.firebase.storage.FileDownloadTask
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.fcm.TalkieRes
import talkie.audio.TalkiePlaybackManager
import java.io.File

class DownloadSuccessCallback : Function1<FileDownloadTask.TaskSnapshot, Unit> {
    private val talkieRes: TalkieRes
    private val fileId: String
    private val fileName: String
    private val rcvFile: File

    constructor(id: String, file: File, result: TalkieRes, name: String) {
        fileId = id
        rcvFile = file
        talkieRes = result
        fileName = name
    }

    override operator fun invoke(snapshot: FileDownloadTask.TaskSnapshot) {
        val total = snapshot.totalByteCount
        val path = rcvFile.absolutePath
        // The path comes from the File given at construction, not from the snapshot.
        AndroidUtils.logWithLevel(StorageHub, "download:SUCCESS, $path", 4)
        TalkiePlaybackManager.handleIncoming(path, talkieRes.avatarInfo)
    }
}
