package locket.live.ui.widget.internal

import app.core.toFile
import app.widget.util.ApplySkinCoroutine
import app.widget.util.ResetSkinCoroutine
import app.widget.util.WidgetPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import locket.live.ui.store.model.IStoreItem

object WidgetSkinManager {

  /**
   * Applies the skin of the store item to the given widget, or resets the widget to the empty
   * config when the item's uniqueId is -1.
   */
  suspend fun applyCompat(item: IStoreItem, widgetId: Int): Boolean {
    if (item.uniqueId == -1) {
      val empty = WidgetConfig.empty
      WidgetPrefs.saveWidgetConfig(widgetId, empty)
      withContext(Dispatchers.Main) { ResetSkinCoroutine(widgetId).reset() }
      return true
    }

    val inputUnique = item.uniqueId
    val title = item.title
    val widgetIds = intArrayOf(widgetId)
    val decodedUrl = item.resourceUrl
    val inputFile = FileInputStream(decodedUrl.toFile())
    val ok = withContext(
      Dispatchers.IO) {
      ApplySkinCoroutine(inputUnique, inputFile, title, widgetIds).apply()
    }
    return ok
  }
}
