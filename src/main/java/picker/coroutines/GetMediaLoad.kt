/*
 * Loads one page of device images from MediaStore on the IO dispatcher, optionally limited to one
 * bucket, and posts them as PhotoFile items to the view model's photos LiveData. A selection
 * string and its arguments are built first. A cursor is then read row by row, and any row that
 * throws is logged and skipped. Each call posts only the requested page, not a list built up over
 * earlier pages.
 */
package picker.coroutines

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.BaseColumns._ID
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns.BUCKET_ID
import android.provider.MediaStore.MediaColumns.DATA
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.SIZE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.picker.model.PhotoFile
import locket.live.picker.viewmodel.VMMediaPicker
import kotlin.jvm.internal.AndroidUtils
import app.core.toFile

suspend fun VMMediaPicker.getMediaLoad(bucketId: String?, pageSize: Int, page: Int) {
    withContext(Dispatchers.IO) {

        var selection: String = "_size > 0"
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val baseProjection = arrayOf(
            _ID,
            DISPLAY_NAME,
            SIZE,
            DATE_MODIFIED,
            MIME_TYPE
        )
        val selectionArgs = mutableListOf<String>()
        // Column order matters: indices 0 to 4 are the base columns. On Q and later, index 5 is
        // BUCKET_ID and index 6 is DATA; before Q, index 5 is DATA.
        val projection = if (SDK_INT >= Build.VERSION_CODES.Q) {
            baseProjection + BUCKET_ID + DATA
        } else {
            baseProjection + DATA
        }
        // On Q and later the filter is an exact BUCKET_ID match. Before Q, bucketId is used as a
        // path prefix, so "/x/DCIM" gives "_data like ?" with the argument "/x/DCIM%".
        bucketId?.let {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                selection += if (selection != "") " AND " + BUCKET_ID + "=?" else BUCKET_ID + "=?"
                selectionArgs.add(bucketId)
            } else {
                selection += if (selection != "") " AND " + DATA + " like ?" else DATA + " like ?"
                selectionArgs.add(bucketId + "%")
            }
        }
        val photos = mutableListOf<PhotoFile>()
        // The offset is pageSize * page, so pageSize 50 and page 2 skip the first 100 matching
        // rows.
        val cursor = queryPage(
            uri,
            projection,
            selection,
            selectionArgs.toTypedArray(),
            pageSize,
            pageSize * page
        )
        AndroidUtils.logWithLevel(this@getMediaLoad, "getMediasSync: cursor $cursor")
        cursor.use { cursor ->
            val indexId = cursor?.getColumnIndex(projection[0])
            val indexName = cursor?.getColumnIndex(projection[1])
            val indexSize = cursor?.getColumnIndex(projection[2])
            val indexDate = cursor?.getColumnIndex(projection[3])
            val indexMiMe = cursor?.getColumnIndex(projection[4])
            val indexPath = cursor?.getColumnIndex(projection[5])
            val indexBucketId = if (SDK_INT >= Build.VERSION_CODES.Q) {
                cursor?.getColumnIndex(projection[6])
            } else {
                0
            }
            while (cursor?.moveToNext() == true) {
                try {
                    var name = cursor?.getString(indexName!!)?:""
                    var data = cursor?.getString(indexPath!!)
                    // On Q and later projection[5] is BUCKET_ID, so the path sits at projection[6]
                    // and is read here; data ends up holding the file path on every SDK level.
                    if (SDK_INT >= Build.VERSION_CODES.Q) {
                        data = cursor?.getString(indexBucketId!!)
                    }
                    val id = cursor?.getLong(indexId!!)!!
                    val size = cursor?.getLong(indexSize!!)
                    val date = cursor?.getLong(indexDate!!)
                    var contentUri = ContentUris.withAppendedId(uri, id)
                    // When DISPLAY_NAME is null or empty, the name falls back to the file name
                    // taken from the path.
                    if(name.isEmpty()){
                         data?.let {
                            name = it.toFile().name
                        }
                    }
                    photos.add(PhotoFile(id, name, contentUri))
                } catch (e: Exception) {
                    e.printStackTrace()
                    AndroidUtils.logWithException(this@getMediaLoad, "load Medias error", e)
                }
            }
        }
        // postValue lets this background coroutine hand the list to LiveData observers on the main
        // thread.
        this@getMediaLoad.photos.postValue(photos)
    }
}
