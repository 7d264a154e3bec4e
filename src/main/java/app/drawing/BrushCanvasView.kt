/*
 * Paints strokes for brush types 3 to 6, each drawn by its own renderer from brushesByType. Each
 * draw sizes every renderer, paints the committed paths and then the in-progress path, and
 * finishes every renderer. handleTouch turns the live path into a committed StyledPath, tells the
 * listener the undo/redo state, and debounces clearRunnable by five seconds. The `gson` instance
 * writes SerializablePath actions through PolymorphicAdapter so their concrete classes survive a
 * round trip. clearDraft empties the saved draft file without needing an instance.
 */
package app.drawing

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.view.MotionEvent
import brush.PathRenderer
import app.brush.SmoothBrushRenderer
import app.brush2.BaseBrush
import app.brush2.BrushTool
import app.brush2.EraserBrush
import app.brush2.StrokeBrush
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.InstanceCreator
import com.google.gson.LongSerializationPolicy
import com.google.gson.ReflectionAccessFilter
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Excluder
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import locket.live.ui.photo.edit.painter.brush.BrushView
import locket.live.ui.photo.edit.painter.brush.SerializablePath
import locket.live.ui.photo.edit.painter.brush.StyledPath
import locket.live.ui.photo.panel.PanelEntity
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

class BrushCanvasView(val handler: Handler): BasePainter() {

    /**
     * A path whose brushType has no key here is skipped by draw, and currentBrush is null for it.
     */
    val brushesByType: Map<Int, BaseBrush> = mapOf(
        3 to PathRenderer(),
        4 to SmoothBrushRenderer(),
        5 to StrokeBrush(),
        6 to EraserBrush()
    )

    /**
     * The Gson that is kept is the one built at the end of this block. It skips fields matched by
     * NativePathExclusion and wraps each Action as a CLASSNAME/DATA object.
     */
    val gson: Gson = run {
        val instanceCreators = HashMap<Type, InstanceCreator<*>>()
        val factories = ArrayList<TypeAdapterFactory>()
        val hierarchyFactories = ArrayList<TypeAdapterFactory>()
        val reflectionFilters = LinkedList<ReflectionAccessFilter>()
        val excluder = Excluder.DEFAULT.withExclusionStrategy(SerializablePath.NativePathExclusion(), true, true)

        // Polymorphic (de)serialization of path actions
        val actionAdapter = PolymorphicAdapter<SerializablePath.Action>()
        if ((actionAdapter as Any) is InstanceCreator<*>) {
            instanceCreators[SerializablePath.Action::class.java] = actionAdapter as InstanceCreator<*>
        }
        factories.add(
            TreeTypeAdapter.newFactoryWithMatchRawType(TypeToken.get(SerializablePath.Action::class.java), actionAdapter)
        )
        if ((actionAdapter as Any) is TypeAdapter<*>) {
            @Suppress("UNCHECKED_CAST")
            factories.add(
                TypeAdapters.newFactory(
                    TypeToken.get(SerializablePath.Action::class.java),
                    actionAdapter as TypeAdapter<SerializablePath.Action>
                )
            )
        }

        val allFactories = ArrayList<TypeAdapterFactory>(factories.size + hierarchyFactories.size + 3)
        allFactories.addAll(factories)
        Collections.reverse(allFactories)
        val reversedHierarchyFactories = ArrayList(hierarchyFactories)
        Collections.reverse(reversedHierarchyFactories)
        allFactories.addAll(reversedHierarchyFactories)

        com.google.gson.GsonBuilder().setExclusionStrategies(SerializablePath.NativePathExclusion())
            .registerTypeAdapter(SerializablePath.Action::class.java, actionAdapter).create()
    }
    var listener: CanvasListener? = null
    val panel = PanelEntity(0, arrayOf<StyledPath>(), arrayOf<StyledPath>())

    var presenter: Job? = null
    val clearRunnable = androidx.room.DispatchRunnable(this, 12)

    override fun init(context: Context) {
        brushesByType.values.forEach { it.configure(context) }
    }

    override fun draw(canvas: Canvas, width: Int, height: Int) {
        brushesByType.values.forEach { it.setSize(width, height) }
        // Committed paths are painted first and the current stroke last, so the stroke in progress
        // appears on top.
        donePaths.forEach {
            brushesByType[it.style.brushType]?.draw(canvas, it)
        }
        brushesByType[currentPath.style.brushType]?.draw(canvas, currentPath)
        // finish is called on every renderer after all paths are drawn, including renderers that
        // drew nothing this frame.
        brushesByType.values.forEach { it.finish() }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        val path = currentPath.serializablePath
        if(path.isEmpty) {
            path.lineTo(event.x, event.y) // ensure at least 1 point
        }
        // If the path is still empty, it is reset and the touch is reported as unhandled, with no
        // listener call.
        val handled = if (path.isEmpty) {
            path.reset()
            false
        } else {
            // A copy is committed because the live path is reset right after, and the next stroke
            // reuses it.
            val copyPath = SerializablePath()
            copyPath.copy(path)
            donePaths.push(StyledPath(currentPath.style.copy(), copyPath))
            path.reset()

            listener?.onUndoRedoStateChanged(
                canUndo = donePaths.isNotEmpty(),
                canRedo = undonePaths.isNotEmpty()
            )

            true
        }

        // Runs on both branches. Removing before posting keeps at most one pending run, timed 5000
        // ms after the latest handleTouch.
        handler.removeCallbacks(clearRunnable)
        handler.postDelayed(clearRunnable, 5000)

        return handled
    }

    override fun undo(view: BrushView): Boolean {
        val undone = super.undo(view)
        // The first flag is super.undo's result. The second tells whether any undone path remains.
        listener?.onUndoRedoStateChanged(undone, !undonePaths.isEmpty())
        return undone
    }

    override fun clearAll() {
        super.clearAll()
        // After the base class clears its paths, every renderer is reset too.
        brushesByType.values.forEach { it.reset() }
    }

    val currentBrush: BrushTool?
        get() = brushesByType[currentPath.style.brushType]

    /**
     * Of these three callbacks, this class calls only onUndoRedoStateChanged.
     */
    interface CanvasListener {
        fun onUndoRedoStateChanged(canUndo: Boolean, canRedo: Boolean)
        fun onBrushSelected(brushType: Int)
        fun onBrushChanged(brushType: Int)
    }

    companion object {
        /** Empties the saved panel draft (cacheDir/panel/panel.json), as a failed restore does. */
        fun clearDraft() {
            val dir = java.io.File(locket.live.LocketApplication.appContext.cacheDir, "panel/")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // Without append mode, FileWriter creates or truncates panel.json. `use` closes the
            // writer even if the write throws.
            java.io.FileWriter(java.io.File(dir, "panel.json").absolutePath).use { it.write("") }
        }
    }

}
