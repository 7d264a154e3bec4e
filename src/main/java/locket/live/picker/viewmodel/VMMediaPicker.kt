package locket.live.picker.viewmodel

import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import locket.live.picker.model.PhotoDirectory
import locket.live.picker.model.PhotoFile
import picker.coroutines.getMediaLoad
import picker.coroutines.getPhotoDirsLoad
import picker.coroutines.launchDataLoad

/** The device's images, newest first, and their folders, read from MediaStore. */
class VMMediaPicker(application: Application) : PickViewModel(application) {
    val photos = MutableLiveData<List<PhotoFile>>()
    val directories = MutableLiveData<List<PhotoDirectory>>()

    /** Loads one page of images, of one folder when [bucketId] is set. */
    fun loadPhotos(bucketId: String? = null, page: Int = 0, pageSize: Int = PAGE_SIZE) {
        viewModelScope.launch { launchDataLoad(this@VMMediaPicker) { getMediaLoad(bucketId, pageSize, page) } }
    }

    fun loadDirectories() {
        viewModelScope.launch { launchDataLoad(this@VMMediaPicker) { getPhotoDirsLoad() } }
    }

    /** The newest [limit] media of all folders; mediaType 1 is images, the only kind read. */
    fun loadMedia(limit: Int = PAGE_SIZE, mediaType: Int = 1) {
        loadPhotos(null, 0, limit)
    }

    /** One page of rows, newest first: [limit] rows after skipping [offset]. */
    fun queryPage(
        uri: Uri,
        projection: Array<String>,
        selection: String,
        selectionArgs: Array<String>,
        limit: Int,
        offset: Int
    ): Cursor? {
        val resolver = getApplication<Application>().contentResolver
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val args = Bundle()
            args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(DATE_MODIFIED))
            args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
            args.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            args.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            resolver.query(uri, projection, args, null)
        } else {
            resolver.query(uri, projection, selection, selectionArgs, "$DATE_MODIFIED DESC LIMIT $limit OFFSET $offset")
        }
    }

    companion object {
        const val PAGE_SIZE = 30

        /** The name and the path of the folder that holds [path]; nulls when it has none. */
        fun getParent(path: String?): Pair<String?, String?> {
            val parent = path?.let { File(it).parentFile } ?: return Pair(null, null)
            return Pair(parent.name, parent.path)
        }
    }
}
