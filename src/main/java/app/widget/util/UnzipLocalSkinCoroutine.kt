/*
 * Copies the bundled localskin.zip from app assets into localSkinDir, unpacks it there and deletes
 * the copied archive. Returns true on success, or false after printing any exception.
 */
package app.widget.util

import android.content.Context
import archive.unzip
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

class UnzipLocalSkinCoroutine (
    private val context: Context,
    private val localSkinDir: File,
) {
    suspend fun unzip(): Boolean {
        try {
            // mkdirs creates missing parent folders and has no effect if the folder already
            // exists.
            localSkinDir.mkdirs()
            val localSkin = File(localSkinDir, "localskin.zip")
            localSkin.createNewFile()
            BufferedInputStream(context.assets.open("localskin.zip"))
                .use { inputStream1 ->
                    FileOutputStream(localSkin).use { fop ->
                        val data = ByteArray(1024)
                        var count: Int
                        // Copies in 1024-byte chunks; read returns -1 at end of asset, and count
                        // limits each write to the bytes actually read.
                        while (inputStream1.read(data).also { count = it } != -1) {
                            fop.write(data, 0, count)
                        }
                    }
                }
            unzip(localSkin.absolutePath, localSkinDir.absolutePath)
            localSkin.delete()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
