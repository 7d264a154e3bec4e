/*
 * Serves as one failure listener for two cases, chosen by which constructor ran: the CloudUploader
 * constructor sets mode 0, and the path plus TalkieRes constructor sets mode 1.
 */
package app.upload

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.fcm.TalkieRes

class FailureDispatcher : OnFailureListener {
    private val uid: String
    private var storagePath: Any? = null
    private var refHolder: Ref.ObjectRef<String>? = null
    private var impl: Any
    private val mode: Int

    constructor(
        uploader: CloudUploader,
        fileId: String,
        ref: Ref.ObjectRef<String>,
    ) {
        mode = 0
        uid = fileId
        impl = uploader
        refHolder = ref
    }

    constructor(
        fileId: String,
        path: String,
        talkieRes: TalkieRes,
    ) {
        mode = 1
        uid = fileId
        storagePath = path
        impl = talkieRes
    }

    override fun onFailure(err: Exception) {
        when (mode) {
            // Upload failure
            0 -> {
                val uploader = impl as CloudUploader
                // refHolder is set only by the mode-0 constructor, so the non-null assertion holds
                // here, and its element is read at failure time, giving whatever value the holder
                // has then.
                val ref = refHolder!!
                AndroidUtils.logWarning(uploader, "uploadFromUri:onFailure")
                uploader.cancelUpload(uid, ref.element, 0x0a)
            }
            // Download failure
            else -> {
                AndroidUtils.logWarning(StorageHub, "download:FAILURE")
            }
        }
    }
}
