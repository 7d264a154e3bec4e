/*
 * Reapplies the skin configuration to every stored widget. Skins are indexed by id, and each
 * widget's themeId picks its skin. On the main dispatcher the skin is turned into a StoreItem
 * through its local form and applied with WidgetSkinManager.applyCompat. Widgets without a
 * matching skin get a default StoreItem with id -1.
 */
package app.widget.util

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import locket.live.data.api.bean.SkinData
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.store.model.StoreItem
import locket.live.ui.widget.internal.WidgetSkinConfigUpdateWorker
import locket.live.ui.widget.internal.WidgetSkinManager
import kotlin.jvm.internal.AndroidUtils

class WidgetSkinConfigUpdateCoroutine(
    private val skinData: SkinData,
    private val worker: WidgetSkinConfigUpdateWorker,
    private val configFile: File,
) {
    suspend fun updateCurrentConfig() {
        val widgets = WidgetRepository.getInstance().getAllWidgets()
        // associateBy keeps the last skin when two skins share an id.
        val idToSkinMap = skinData.skins.associateBy { it.id }
        widgets.forEach { appWidgetEntity ->
            val skin = idToSkinMap[appWidgetEntity.themeId]
            withContext(Dispatchers.Main) {
                AndroidUtils.logInfo(worker, "updateCurrentConfig: $skin, ${appWidgetEntity.widgetId}")
                val item = if (skin != null) {
                    val localSkin = skin.toLocalSkin(configFile)
                    StoreItem.LocalSkinFactory.fromLocalSkin(localSkin)
                } else {
                    // A themeId of -1 means no skin, so only other ids are logged as missing.
                    if (appWidgetEntity.themeId != -1) {
                        IllegalStateException("${appWidgetEntity.themeId} has no skin")
                        AndroidUtils.logWithException(worker, "updateCurrentConfig: ")
                    }
                    StoreItem(-1, "", "", "", "", "", 4)
                }
                WidgetSkinManager.applyCompat(
                    item = item,
                    widgetId = appWidgetEntity.widgetId
                )

            }
        }
    }
}
