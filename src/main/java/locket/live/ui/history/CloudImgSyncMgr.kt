/*
 * Downloads images from Firebase Storage into the app's received/ folder, each under a
 * timestamp-named .jpg. download serves HistoryEntityBuilder sources and skips paths already in
 * flight. downloadAsync serves CacheEntity sources and reports through a callback. Both record the
 * path in pendingUrls and start getFile, and the success handlers and DownloadFailureListener
 * remove it again.
 */
package locket.live.ui.history

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.FirebaseStorage
import app.core.AppCoroutineScope
import app.core.DateUtils
import com.google.firebase.storage.StorageException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.ui.dialog.LoginExpiredDialog
import app.history.HistoryEntityBuilder
import java.io.File
import java.util.LinkedHashSet

object CloudImgSyncMgr {
    /**
     * Created lazily on the first download from the default FirebaseStorage instance and reused
     * after that.
     */
    var storage   : StorageReference? = null 
    /**
     * Storage paths with a transfer in progress, kept in insertion order.
     */
    val pendingUrls = LinkedHashSet<String>()
    fun download(cacheEntity: HistoryEntityBuilder) {
        val url = cacheEntity.getTitle()
        // getTitle is used as the storage path; if it is null or empty, nothing is downloaded.
        if (url.isNullOrEmpty()) {
            return
        }
        // A second call for a path that is still pending returns here without starting a new
        // transfer.
        synchronized(lock) {
            if (pendingUrls.contains(url)) {
                return
            }
        }

        AndroidUtils.logWithLevel(this, "download:"+url+" ", 4)
        pendingUrls.add(url)
        if(storage==null)
            storage = FirebaseStorage.getInstance().reference
        storage?.let { st ->
            val timestampString = DateUtils.getTimestampString()
            val receivedDir = File(LocketApplication.appContext.filesDir, "received/")
            if (!receivedDir.exists()) {
                receivedDir.mkdirs()
            }
            val fileName = timestampString + ".jpg"
            val filePath = File(receivedDir.absolutePath, fileName)
            val gsRef    = st.child(url)
            gsRef.getFile(filePath)
                .addOnSuccessListener(ImageStorageCallback(url, cacheEntity, filePath))
                .addOnFailureListener(DownloadFailureListener(url) {})         
        }
    }
 
    /**
     * Unlike download, this does not consult the pending set, so every call with a path starts a
     * transfer. For a missing path, callback receives null at once.
     */
    fun downloadAsync(cacheEntity: CacheEntity, callback: (HistoryEntity?) -> Unit) {
        val url = cacheEntity.remotePath
        AndroidUtils.logWithLevel(this, "downloadAsync: "+url, 4)
        if (url.isNullOrEmpty()) {
            callback.invoke(null)
            return
        }
        if(storage==null)
            storage = FirebaseStorage.getInstance().reference

        storage?.let { st ->
            val timestampString = DateUtils.getTimestampString()
            val receivedDir = File(LocketApplication.appContext.filesDir, "received/")
            if (!receivedDir.exists()) {
                receivedDir.mkdirs()
            }
            val fileName = timestampString + ".jpg"
            val filePath = File(receivedDir.absolutePath, fileName)
            // Added just before the transfer starts; AsyncDownloadCallback or
            // DownloadFailureListener removes it.
            pendingUrls.add(url)
            val gsRef    = st.child(url)
            gsRef.getFile(filePath)
                .addOnSuccessListener(ForwardSuccessListener(AsyncDownloadCallback(url, cacheEntity, filePath, callback)))
                .addOnFailureListener(DownloadFailureListener(url, callback))
        }
    }

   
 
    /**
     * Only an unauthenticated storage error opens the login-expired dialog; other exceptions end
     * after AndroidUtils.reportThrowable.
     */
    fun onDownloadError(e: Exception) {
        AndroidUtils.reportThrowable(this, e)
        val storageException = (e as? StorageException) ?: return
        if(StorageException.ERROR_NOT_AUTHENTICATED==storageException.errorCode) {
            LoginExpiredDialog.Launcher.show()
        }
    }

    /**
     * Guards only the pendingUrls membership check in download.
     */
    val lock = Any()

    /**
     * Success handler for download. It clears the path from pendingUrls, then runs
     * CloudImageDownloadCoroutine on Dispatchers.IO and passes the launched coroutine's scope for
     * logging.
     */
    class ImageStorageCallback(
        val key: String, 
        val cacheEntity: HistoryEntityBuilder,
        val file: File
    ): (Any?) -> Unit {
        override fun invoke(o: Any?) {
            pendingUrls.remove(key)
            AppCoroutineScope.launch(Dispatchers.IO) {
                CloudImageDownloadCoroutine(key, cacheEntity, file).run(this)
            }
        }
       
    }

}
