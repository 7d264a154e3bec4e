/*
 * Copies both path stacks into the panel and writes the panel as JSON to panel/panel.json in the
 * app cache, replacing any earlier save.
 */
package app.drawing

import locket.live.LocketApplication
import locket.live.ui.photo.panel.PanelEntity
import java.io.File
import java.io.FileWriter

/**
 * Save current panel state.
 */
class SavePanelJob(private val helper: BrushCanvasView) {

    fun save() {
        // Indexing the stack reads it from bottom to top, so index 0 holds the oldest stroke and
        // RestorePanelJob's addAll rebuilds the same order.
        val donePaths = Array(helper.donePaths.size) { helper.donePaths[it] }
        val undonePaths = Array(helper.undonePaths.size) { helper.undonePaths[it] }
        helper.panel.apply {
            this.donePaths = donePaths
            this.redoPaths = undonePaths
        }
        val gson = helper.gson
        val context = LocketApplication.appContext
        val dir = File(context.cacheDir, "panel/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val path = File(dir, "panel.json").absolutePath
        val writer = FileWriter(path)
        gson.toJson(helper.panel, PanelEntity::class.java, writer)
        writer.close()
    }
}
