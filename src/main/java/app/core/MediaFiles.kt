/*
 * Builds timestamp-named paths for captured media and copies finished images and videos into the
 * shared gallery. New images and audio go in the app-private sent folder, and cache images go in
 * the img folder under the cache directory; both folders are created on demand. Each media type
 * has two save variants split at API 29. From 29 on, the file is inserted through MediaStore with
 * a relative path; below 29 it is written to public Pictures or Movies and then broadcast to the
 * scanner. Each variant throws on the wrong side of the split, so callers choose by SDK level.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import locket.live.LocketApplication
import kotlin.jvm.internal.AndroidUtils

object MediaFiles {
    /**
     * Names come from DateUtils.getTimestampString, so they sort by creation time.
     */
    fun newImagePath(): String =
        sentDirectory + File.separator + "${DateUtils.getTimestampString()}.jpg"

    fun newAudioPath(): String =
        sentDirectory + File.separator + "${DateUtils.getTimestampString()}.m4a"

    fun getImageCachePath(): String {
        val file = File(LocketApplication.appContext.cacheDir, "img/")
        if (!file.exists()) {
            file.mkdirs()
        }
        return File(file, "${DateUtils.getTimestampString()}.jpg").absolutePath
    }

    /**
     * Recomputed on every read and creates the folder if it is missing, so callers get an existing
     * directory unless mkdirs fails.
     */
    val sentDirectory: String
        get() {
            val file = File(LocketApplication.appContext.filesDir, "sent/")
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

    @JvmOverloads
    fun saveImageToGallery(
        context: Context,
        filePath: String,
        filename: String,
        mimeType: String = "",
        directory: String = Environment.DIRECTORY_PICTURES
    ) {
        // An empty mimeType is inferred from the path: a path ending in png gives image/png, and
        // anything else gives image/jpeg.
        val resolvedMime = mimeType.ifEmpty {
            if (filePath.endsWith("png")) "image/png" else "image/jpeg"
        }
        if (Build.VERSION.SDK_INT < 29) {
            // The message is only the SDK number; below API 29 callers must use
            // saveImageToGalleryPreQ.
            throw RuntimeException("" + Build.VERSION.SDK_INT)
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, resolvedMime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        }
        val resolver = context.contentResolver

        // If insert or openOutputStream returns null, the method returns without copying or
        // reporting anything.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
            resolver.openOutputStream(uri)?.also { outputStream ->
                AndroidUtils.logWithLevel(
                    this,
                    "saveImageToStorageAboveQ: $filePath",
                    4
                )
                val fileInputStream = FileInputStream(filePath)
                // The nested use blocks close both the gallery stream and the source file, even
                // when the copy throws.
                fileInputStream.use {
                    outputStream.use { AppUtils.copyStream(fileInputStream, it) }
                }
            }
        }
    }

    fun saveImageToGalleryPreQ(filePath: String, filename: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            throw RuntimeException("" + Build.VERSION.SDK_INT)
        }
        // Targets a fixed subfolder of the public Pictures directory, which is created first if
        // absent.
        val absolutePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .absolutePath + File.separator + "LOCKET/"
        val file = absolutePath.toFile()
        if (!file.exists()) {
            file.mkdirs()
        }
        val newFile = File(absolutePath, filename)
        val fileInputStream = FileInputStream(filePath)
        fileInputStream.use {
            // FileOutputStream truncates an existing file with the same name, so a repeated
            // filename replaces the earlier copy.
            val fileOutputStream = FileOutputStream(newFile)
            fileOutputStream.use { AppUtils.copyStream(fileInputStream, it) }
        }
        // A direct file write is not in MediaStore, so a scan request is broadcast so the gallery
        // can pick up the file.
        scanMediaFile(newFile)
    }

    @JvmOverloads
    fun saveVideoToGallery(
        context: Context,
        filePath: String,
        filename: String,
        mimeType: String = "video/mp4",
        directory: String = Environment.DIRECTORY_MOVIES
    ) {
        // Same flow as saveImageToGallery, but into the video collection, defaulting to video/mp4
        // under Movies; below API 29 use saveVideoPreQ.
        if (Build.VERSION.SDK_INT < 29) {
            throw RuntimeException("" + Build.VERSION.SDK_INT)
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        }
        val resolver = context.contentResolver

        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
            resolver.openOutputStream(uri)?.also { outputStream ->
                AndroidUtils.logWithLevel(
                    this,
                    "saveVideoToStorageAboveQ: $filePath",
                    4
                )
                val fileInputStream = FileInputStream(filePath)
                fileInputStream.use {
                    outputStream.use { AppUtils.copyStream(fileInputStream, it) }
                }
            }
        }
    }

    fun saveVideoPreQ(filePath: String, filename: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            throw RuntimeException("" + Build.VERSION.SDK_INT)
        }
        val absolutePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .absolutePath + File.separator + "LOCKET/"
        val file = absolutePath.toFile()
        if (!file.exists()) {
            file.mkdirs()
        }
        val file2 = File(absolutePath, filename)
        val fileInputStream = FileInputStream(filePath)
        fileInputStream.use {
            val fileOutputStream = FileOutputStream(file2)
            fileOutputStream.use { AppUtils.copyStream(fileInputStream, it) }
        }
        scanMediaFile(file2)
    }

    fun scanMediaFile(file: File) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.setData(Uri.fromFile(file))
        LocketApplication.appContext.sendBroadcast(intent)
    }
}
