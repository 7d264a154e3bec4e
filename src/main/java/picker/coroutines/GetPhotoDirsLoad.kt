/*
 * Scans every MediaStore image with a positive size on the IO dispatcher and groups the rows into
 * PhotoDirectory entries. It then prepends a summary entry and posts the list to the view model's
 * directories LiveData. On Q and later, rows are keyed by BUCKET_ID, with the bucket display name
 * stored as path. Before Q, the DATA path goes through VMMediaPicker.getParent, whose first part
 * becomes the name and whose second part becomes the path. Rows that throw are logged and skipped.
 */
package picker.coroutines

import android.app.Application
import android.content.ContentUris
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.BaseColumns._ID
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
import android.provider.MediaStore.Images.ImageColumns.BUCKET_ID
import android.provider.MediaStore.MediaColumns.DATA
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.SIZE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.picker.model.PhotoDirectory
import locket.live.picker.model.PhotoFile
import locket.live.picker.viewmodel.VMMediaPicker
import kotlin.jvm.internal.AndroidUtils

suspend fun VMMediaPicker.getPhotoDirsLoad() {
    withContext(Dispatchers.IO) {
        val uri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val baseProj= arrayOf(_ID,DISPLAY_NAME, SIZE, DATE_MODIFIED)
        val selectionArgs= mutableListOf<String>()
        val projProj= if (SDK_INT >= Build.VERSION_CODES.Q){
            baseProj + arrayOf(BUCKET_ID, BUCKET_DISPLAY_NAME,DATA)
        }else{
            baseProj + DATA
        }
        // Int.MAX_VALUE with offset 0 asks for the whole table in one page.
        val cursor = queryPage(uri, projProj, "$SIZE > 0", selectionArgs.toTypedArray(), Int.MAX_VALUE, 0)
        val directories=mutableListOf<PhotoDirectory>()
        cursor?.use{
            val indexId = it.getColumnIndex(projProj[0])
            val indexName = it.getColumnIndex(projProj[1])
            val indexSize = it.getColumnIndex(projProj[2])
            val indexDate= it.getColumnIndex(projProj[3])
            // Before Q, projProj[4] is DATA, so this index then points at the file path, not a
            // bucket id. bucketName and bucketPath stay 0 and are only read on Q and later.
            val indexBucketId = it.getColumnIndex(projProj[4])
            var bucketName=0
            var bucketPath=0
            if (SDK_INT>=Build.VERSION_CODES.Q){
                bucketName= it.getColumnIndex(projProj[5])
                bucketPath= it.getColumnIndex(projProj[6])
            }
            while (it.moveToNext()) {
                try {
                    val name= it.getString(indexName)?:""
                    var path=""
                    val bucketId:String?
                    val directoryName:String?
                    if (SDK_INT>=Build.VERSION_CODES.Q){
                        bucketId = it.getString(indexBucketId)
                        path= it.getString(bucketName)?:""
                        it.getString(bucketPath)
                        directoryName=null
                    }else{
                        bucketId=null
                        val parentPath = VMMediaPicker.getParent(it.getString(indexBucketId))
                        directoryName=parentPath.first
                        path=parentPath.second?:""
                    }

                    val id=it.getLong(indexId)
                    val cursorSize = it.getLong(indexSize)
                    val photoFile=PhotoDirectory()
                    val date=it.getLong(indexDate)
                    photoFile.id=id
                    photoFile.bucketId=bucketId
                    photoFile.name=directoryName
                    photoFile.path=path
                    val contentUri = ContentUris.withAppendedId(uri, id)
                    // contains and indexOf compare by PhotoDirectory equality. A row equal to a
                    // known directory only raises that entry's photoCount, and the cover stays the
                    // first row met for it. Each row scans the list linearly.
                    if(!directories.contains(photoFile)){
                        photoFile.photoCount=1
                        photoFile.coverFile= PhotoFile(id,name,contentUri)
                        photoFile.totalSize= date
                        directories.add(photoFile)
                    }else{
                        directories[directories.indexOf(photoFile)].photoCount++
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    AndroidUtils.logWithException(this@getPhotoDirsLoad, "load PhotoDirectories error",e)
                }
            }
        }
        // The summary entry at index 0 has a null bucketId and a label from resources as its path.
        // Its photoCount is the sum over all directories, so 3 and 5 give 8, and its totalSize is
        // the largest totalSize among them.
        val directoryPhoto= PhotoDirectory()
        directoryPhoto.bucketId = null
        directoryPhoto.path = getApplication<Application>().applicationContext.getString(R.string.mime_format_photo)
        var max:Long=0
        var count=0
        for (photoDirectory in directories) {
            count += photoDirectory.photoCount
            if (photoDirectory.totalSize>max){
                max=photoDirectory.totalSize
            }
        }
        directoryPhoto.totalSize=max
        directoryPhoto.photoCount=count
        // Cover and thumbnail come from the first grouped directory and are null when no row was
        // grouped.
        directoryPhoto.thumbnailUri=directories.firstOrNull()?.coverFile?.path
        directoryPhoto.coverFile=directories.firstOrNull()?.coverFile
        directories.add(0,directoryPhoto)
        withContext(Dispatchers.Main) {
            this@getPhotoDirsLoad.directories.postValue(directories)
        }
    }
}
