/*
 * Provides the skins bundled with the app. It first makes sure an extracted copy, with a list.json
 * of version 4 or later, exists under the app's files directory, and extracts the bundle again on
 * the IO dispatcher when it does not. It then parses that list into LocalSkinData, converting each
 * skin against the extraction folder.
 */
package api

import com.google.gson.Gson
import app.widget.util.UnzipLocalSkinCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.data.api.bean.LocalSkinData
import locket.live.data.api.bean.SkinData
import java.io.File

class LocalSkinsLoader {
    suspend fun load(): LocalSkinData {
        val context = LocketApplication.appContext
        val localDir = File(context.filesDir, "localskin")

        val localJsonFile = File(localDir, "list.json")

        // Extract the bundled skins again when the list is missing or older than version 4
        if (!localJsonFile.exists()) {
            withContext(Dispatchers.IO) {
                UnzipLocalSkinCoroutine(context, localDir).unzip()
            }
        } else {
            // Any read or parse error becomes null here, so a damaged list is handled like a
            // missing one and extracted again.
            val localSkinJson = try {
                val localJsonStr = localJsonFile.readText()
                Gson().fromJson(localJsonStr, SkinData::class.java)
            } catch (e: Exception) {
                null
            }

            if (localSkinJson == null || 4 > localSkinJson.version) {
                withContext(Dispatchers.IO) {
                    UnzipLocalSkinCoroutine(context, localDir).unzip()
                }
            }
        }


        // If the list still cannot be read or parsed, the caller gets version -1 with no skins or
        // sku ids instead of an exception; a null from Gson also lands here, because it fails the
        // non-null SkinData declaration.
        return try {
            val localJsonStr = localJsonFile.readText()
            val localSkinJson: SkinData = Gson().fromJson<SkinData>(localJsonStr, SkinData::class.java)
            LocalSkinData(
                version = localSkinJson.version,
                skins = localSkinJson.skins.map {
                    it.toLocalSkin(localDir)
                },
                skuIds = localSkinJson.skuIds
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LocalSkinData(-1, emptyList(), emptyList())
        }
    }
}
