/*
 * Loads the panel state saved as JSON at panel/panel.json in the app cache and rebuilds the canvas
 * stacks from it. If reading or parsing fails, a warning is logged and the canvas is left as it
 * was. If parsing succeeds, each stored path is replayed with perform, the panel fields are copied
 * and both stacks are refilled, then brush styles are restored on the main dispatcher. If that
 * rebuild throws, the saved file is emptied and the error reported. Either way, the undo and redo
 * state is then published on the main dispatcher.
 */
package app.drawing

import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.ui.photo.panel.PanelEntity

/**
 * Restore saved panel state.
 */
class RestorePanelJob(private val helper: BrushCanvasView) {

    suspend fun restore() {
        val gson = helper.gson
        val context = LocketApplication.appContext
        val dir = File(context.cacheDir, "panel/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val path = File(dir, "panel.json").absolutePath
        val entity: PanelEntity? = try {
            JsonReader(FileReader(path)).use { reader ->
                gson.fromJson<PanelEntity>(reader, PanelEntity::class.java)
            }
        } catch (e: Exception) {
            AndroidUtils.logWarning("TAG", "restoreFromFile: ")
            null
        }
        entity?.let { panelEntity ->
            try {
                // Every stored path, done and redo alike, runs perform before it is placed on a
                // stack.
                panelEntity.donePaths.forEach { styledPath-> styledPath.serializablePath.perform() }
                panelEntity.redoPaths.forEach { styledPath -> styledPath.serializablePath.perform() }
                helper.panel.apply {
                    bg = panelEntity.bg
                    donePaths = panelEntity.donePaths
                    redoPaths = panelEntity.redoPaths
                    velocityBase = panelEntity.velocityBase
                }
                // Clearing first makes the restored paths replace any strokes already on the
                // stacks; addAll keeps the array order, so the last stored path ends on top and is
                // the first one undone.
                helper.donePaths.clear()
                helper.donePaths.addAll(helper.panel.donePaths)
                helper.undonePaths.clear()
                helper.undonePaths.addAll(helper.panel.redoPaths)
                withContext(Dispatchers.Main) {
                    RestoreBrushesJob(helper, panelEntity).run()
                }
            } catch (e: Exception) {
                // Empty the saved panel file
                val clearDir = File(LocketApplication.appContext.cacheDir, "panel/")
                if (!clearDir.exists()) {
                    clearDir.mkdirs()
                }
                val writer = FileWriter(File(clearDir, "panel.json").absolutePath)
                writer.write("")
                writer.close()
                AndroidUtils.reportThrowable(helper, e)
            }
        }
        withContext(Dispatchers.Main) {
            NotifyStackStateJob(helper).run()
        }
    }
}
