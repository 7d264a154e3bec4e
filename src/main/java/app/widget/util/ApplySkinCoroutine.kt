/*
 * Installs an encrypted skin archive for a set of home-screen widgets. The incoming stream is read
 * fully into memory and passed through AesCipher.decrypt. The result is written to a temporary zip
 * in filesDir, unpacked into a folder named from skinName and widgetId, and the zip is deleted.
 * The unpacked config.json is parsed into a WidgetLayer and stored through WidgetPrefs under every
 * id in widgetIds. A partial skin refresh is then posted on the main dispatcher.
 */
package app.widget.util

import archive.unzip
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetConfig
import locket.live.ui.widget.internal.WidgetLayer
import app.widget.notify.WidgetUpdater
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min

class ApplySkinCoroutine (

    private val widgetId: Int,
    private val skinStream: InputStream,
    private val skinName: String,
    private val widgetIds: IntArray,
) {
    suspend fun apply(): Boolean {
        // use closes skinStream on every exit, including the returns inside try and any exception
        // that escapes the catch.
        skinStream.use { ips ->
            try {
                val context = LocketApplication.appContext
                val zipFile = File(context.filesDir, "$skinName.zip")
                // If a zip of the same name is left over, createNewFile does nothing and
                // outputStream truncates the old file.
                zipFile.createNewFile()
                // Initial buffer capacity is available() but never below DEFAULT_BUFFER_SIZE:
                // available 0 gives 8192, and 50000 gives 50000; the buffer still grows if the
                // estimate is short.
                zipFile.outputStream().use { fop ->
                    val outputStream = ByteArrayOutputStream(
                        min(
                            Int.MAX_VALUE.toDouble(),
                            max(DEFAULT_BUFFER_SIZE.toDouble(), ips.available().toDouble())
                        ).toInt()
                    )
                    ips.copyTo(outputStream)
                    val bytes = outputStream.toByteArray()
                    val decrypt = AesCipher.decrypt(bytes)
                    // When decrypt returns null, nothing is written, so the zip stays empty.
                    decrypt?.let {
                        fop.write(it)
                    }
                }
                val destFolder = File(context.filesDir, skinName + "_" + widgetId)
                unzip(zipFile.absolutePath, destFolder.absolutePath)
                zipFile.delete()
                val configFile = File(destFolder, "config.json")
                val widgetLayer = Gson().fromJson(configFile.readText(), WidgetLayer::class.java)
                // Every id in widgetIds gets an identical config pointing at the same folder and
                // layer, with widgetId as its first value.
                for (cid in widgetIds) {
                    val widgetConfig = WidgetConfig(widgetId, destFolder.absolutePath, widgetLayer)
                    WidgetPrefs.saveWidgetConfig(cid, widgetConfig)
                }
                withContext(Dispatchers.Main) {
                    WidgetUpdater.updatePartial(
                        LocketApplication.appContext,
                        "PARTIAL_SKIN_ACTION",
                        *widgetIds
                    )

                }
                return true
            } catch (ignored: IOException) {
                // Only IOException is caught; a JSON parse failure in fromJson propagates to the
                // caller.
                ignored.printStackTrace()
                return false
            }
        }
    }
}
