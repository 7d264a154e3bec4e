/*
 * Keeps the photo editor's undo and redo history as two stacks of operations, gives each new
 * operation an id and maps ids to the panel views drawn for them. New edits enter through
 * addOperation, which drops the redo history. removeOperation moves an operation to the redo stack
 * and reverts its effect through undoInternal. updateHistory replaces both stacks at once and
 * replays the done operations through routeOperation into dialog handlers that getRootView builds
 * once and caches, while most other members forward view requests to the EditPresenter.
 */
package app.edit

import android.content.Context
import android.os.Bundle
import app.edit.handler.EditOperationHandler
import app.edit.handler.OnHideListener
import app.photo.filter.FilterDialog
import app.photo.sticker.StickerBase
import app.sticker.picker.StickerPickerDialog
import brushdialog.BrushDialog
import java.util.Stack
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.edit.IElement
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.painter.adjust.AdjustDialog
import locket.live.ui.photo.edit.painter.adjust.AdjustElement
import locket.live.ui.photo.edit.painter.adjust.AdjustOperation
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import locket.live.ui.photo.edit.painter.brush.BrushOperation
import locket.live.ui.photo.edit.painter.brush.StyledPath
import locket.live.ui.photo.edit.painter.emoji.StickerOperation
import locket.live.ui.photo.edit.painter.filter.FilterElement
import locket.live.ui.photo.edit.painter.filter.FilterOperation
import locket.live.ui.photo.edit.painter.text.TextOperation
import textedit.TextEditDialog

/**
 * 主要的职责是管理队列
 * 1. 添加  删除  。的View
 * 2. 撤销  和回复 。 更新 队列
 */
class OperationManager(
    private val context: Context,
    val panelView: EditPresenter
) : EditView {

    /**
     * Dialog handlers keyed by dialog class. getRootView fills an entry on first request, so each
     * dialog kind is built at most once per manager.
     */
    private val rootViews = LinkedHashMap<Class<*>, EditOperationHandler<out IElement, out Operation>>()

    /**
     * Shared by every handler built in getRootView: when any dialog hides, the presenter's own
     * dialog is shown again.
     */
    private val hideListener = object : OnHideListener {
        override fun onHide() {
            panelView.showDialog()
        }
    }

    override fun setLoading(busy: Boolean){
        panelView.setBusy(busy)
    }

    //操作队列
    val doneStack = Stack<Operation>()
    /**
     * doneStack holds applied operations with the newest on top, and redoStack holds undone ones;
     * addOperation derives new ids from their sizes.
     */
    val redoStack = Stack<Operation>()

    //panel集合
    private val panels = LinkedHashMap<Int, StickerBase>()
    /**
     * Writes the id back into the panel so that the map key and panel.index stay equal.
     */
    override fun setPanel(id: Int, view: StickerBase) {
        panels[id] = view
        view.index = id
    }

    //获取panel
    override fun getPanel(id: Int): StickerBase? {
        return panels[id]
    }

    /**
     * Looks up the operation's own id first, then follows pointOpId to the referenced operation
     * and recurses, so a chain of edits pointing back ends at the first panel found. It gives null
     * when a link is -1 or is in neither stack.
     */
    override fun getPanelFor(operation: Operation): StickerBase? {
        var panel = panels[operation.id]
        if (panel == null) {
            // 沿 pointOpId 向前查找
            val pointOpId = operation.pointOpId
            val pointOp = getOperation(pointOpId)
            panel = if (pointOpId != -1 && pointOp != null) getPanelFor(pointOp) else null
        }
        return panel
    }

    override fun addOperation(op: Operation, panel: StickerBase?) {
        // A new edit invalidates redo history; undone type 0 operations that had views lose their
        // panels so later id lookups cannot reach them.
        redoStack.iterator().forEach {
            if (it.hasView && it.type == 0) {
                panels.remove(it.id)
            }
        }
        redoStack.clear()

        // redoStack is empty here, so the id equals doneStack's size: with ids 0..2 done, undoing
        // 2 and adding a new edit gives the new one id 2 again.
        op.id = doneStack.size + redoStack.size
        AndroidUtils.logWithLevel(this, "register: ${op.id}, ${op.type}, ${op.pointOpId}", 4)
        doneStack.push(op)
        panelView.apply {
            setUndoEnabled(true)
            setRedoEnabled(false)
        }
        // The panel's index is overwritten with the new id before it is stored under that id.
        if (panel != null) {
            panel.index = op.id
            panels[panel.index] = panel
        }
    }

    /**
     * Stack.remove takes out this object wherever it sits, not only the top, before it is pushed
     * for redo and its effect reverted.
     */
    override fun removeOperation(op: Operation) {
        doneStack.remove(op)
        redoStack.push(op)
        undoInternal(op)
        //更新undo redo的显示
        panelView.apply {
            setUndoEnabled(!doneStack.empty())
            setRedoEnabled(true)
        }
    }

    /**
     * The done stack is searched before the redo stack, so the first match there wins.
     */
    override fun getOperation(id: Int): Operation? {
        val op = doneStack.firstOrNull { it.id == id } ?: redoStack.firstOrNull { it.id == id }
        AndroidUtils.logWithLevel(this, "getOpById: $id, $op", 4)
        return op
    }

    override fun getContext(): Context {
        return context
    }

    override fun applyOperation(panel: StickerBase) {
        panelView.applyPanel(panel)
    }

    override fun dismissDialog() {
        panelView.clearSelection()
    }

    /**
     * Both stacks are cleared before being filled, so the lists fully replace the old history, and
     * nothing is pushed or given a new id.
     */
    fun updateHistory(doneOps: List<Operation>, redoOps: List<Operation>) {
        doneStack.clear()
        redoStack.clear()

        AndroidUtils.logWithLevel("mira", "updateHistory: ${doneOps.size}, ${redoOps.size}", 4)

        doneStack.addAll(doneOps)
        redoStack.addAll(redoOps)

        val brushOps = ArrayList<Operation>()

        doneStack.forEach {
            if (it.type == 2) {
                brushOps.add(it)
            }
        }

        // With any type 2 operation present, the replay list is filtered: type 0 ops are kept, and
        // a type 2 op whose pointOpId names an earlier type 2 op replaces it. For A(id 0, type 0),
        // B(id 1, type 2, point -1), C(id 2, type 2, point 1), only A and C are replayed. Any
        // other type throws.
        if (brushOps.isNotEmpty()) {
            val filteredOps = ArrayList<Operation>()
            val pickId = LinkedHashSet<Int>()

            doneStack.forEach {op->
                when (op.type) {
                    0 -> {
                        filteredOps.add(op)
                    }
                    2 -> {
                        // 用新的操作替换 pointOpId 指向的操作
                        if (pickId.contains(op.pointOpId)) {
                            // Searching backwards removes the latest entry with that id, and only
                            // one.
                            for (i in filteredOps.size - 1 downTo 0) {
                                if (filteredOps[i].id == op.pointOpId) {
                                    filteredOps.removeAt(i)
                                    break
                                }
                            }
                        }
                        filteredOps.add(op)
                        pickId.add(op.id)
                    }
                    else -> {
                        throw RuntimeException("unknown type ${op.type}")
                    }
                }
            }

            filteredOps.forEach { op ->
                routeOperation(op)
            }

        } else {
            // Without type 2 ops, every done operation is replayed unfiltered and no type is
            // checked.
            doneStack.forEach {op ->
                routeOperation(op)
            }
        }

        // Undo and redo follow the new stack contents, and selection is cleared after the replay.
        panelView.apply {
            setUndoEnabled(doneStack.isNotEmpty())
            setRedoEnabled(redoStack.isNotEmpty())
            clearSelection()
        }
    }

    //CORE: 负责初始化数据，更新 View
    fun routeOperation(op: Operation) {
        // Dispatch is by runtime class, and getRootView may build the handler here. Operations of
        // any other class are silently ignored.
        if (op is StickerOperation) {
            getRootView(StickerPickerDialog::class.java)?.apply(op)
        } else if (op is TextOperation) {
            getRootView(TextEditDialog::class.java)?.apply(op)
        } else if (op is FilterOperation) {
            getRootView(FilterDialog::class.java)?.apply(op)
        } else if (op is AdjustOperation) {
            getRootView(AdjustDialog::class.java)?.apply(op)
        } else if (op is BrushOperation) {
            getRootView(BrushDialog::class.java)?.apply(op)
        }
    }

    /**
     * Collects, in stack order, the paths of done brush operations whose brush type is 2.
     */
    override fun getPaths(): ArrayList<StyledPath> {
        return arrayListOf<StyledPath>().apply {
            doneStack.forEach {
                if (it is BrushOperation){
                    it.brushElement.pathList.forEach {
                        if (it.style.brushType == 2){
                            add(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverts an operation just taken off the done stack. Filters and adjustments without a view
     * re-apply the latest remaining one of the same class, or a default with id -1 and an empty
     * element when none remain. Operations with views reopen their panel by id, and a missing
     * panel only logs a warning.
     */
    fun undoInternal(op: Operation) {
        if (op is FilterOperation) {
            if (op.hasView) {
                val panel: StickerBase? = getPanel(op.id)
                if (panel == null) {
                    AndroidUtils.logWarning("mira", "undo: ")
                } else {
                    panelView.openPanel(panel)
                }
            } else {
                // This default is applied only when the loop below finds no FilterOperation left
                // in doneStack.
                var targetOp: FilterOperation = FilterOperation(-1, 3, false,
                    FilterElement()
                )
                doneStack.forEach {
                    if (it is FilterOperation) {
                        targetOp = it
                    }
                }
                getRootView(FilterDialog::class.java)?.apply(targetOp)
            }
        } else if (op is AdjustOperation) {
            if (op.hasView) {
                val panel = getPanel(op.id)
                if (panel == null) {
                    AndroidUtils.logWarning("mira", "undo: ")
                } else {
                    panelView.openPanel(panel)
                }
            } else {
                // Same fallback as for filters: an id -1 default is used when no AdjustOperation
                // remains in doneStack.
                var targetOp: AdjustOperation = AdjustOperation(-1, 3, false,
                    AdjustElement())
                doneStack.forEach {
                    if (it is AdjustOperation){
                        targetOp = it
                    }
                }
                getRootView(AdjustDialog::class.java)?.apply(targetOp)
            }
        } else if (op is BrushOperation) {
            if (op.hasView) {
                val panel = getPanel(op.id)
                if (panel == null) {
                    AndroidUtils.logWarning("mira", "undo: ")
                } else {
                    panelView.openPanel(panel)
                }
            }
            // Brush operations are always reverted through BrushDialog, whether or not a panel was
            // reopened.
            getRootView(BrushDialog::class.java)?.revert(op)
        } else if (op is TextOperation) {
            // If the text edit points to an operation still in either stack, that earlier state is
            // restored through TextEditDialog; otherwise only its panel is reopened.
            val opPoint = getOperation(op.pointOpId)
            AndroidUtils.logWithLevel(this, "undoInternal: $opPoint, ${op.pointOpId}", 4)
            if (opPoint == null) {
                if (op.hasView) {
                    val panel = getPanel(op.id)
                    if (panel == null) {
                        AndroidUtils.logWarning("mira", "undo: ")
                    } else {
                        panelView.openPanel(panel)
                    }
                }
            } else {
                getRootView(TextEditDialog::class.java)?.revert(opPoint)
            }
        } else {
            if (op.hasView) {
                val panel = getPanel(op.id)
                if (panel == null) {
                    AndroidUtils.logWarning("mira", "undo: ")
                } else {
                    panelView.openPanel(panel)
                }
            }
        }
    }

    /**
     * Handles five dialog classes, each wired to hideListener and cached. Other classes return
     * null without caching, so each such call logs "create" again.
     */
    fun getRootView(type: Class<*>): EditOperationHandler<out IElement, out Operation>? {  //缓存只能初始化一次
        val view = rootViews[type]
        if (view == null) {
            AndroidUtils.logWithLevel("mira", "getRootView: create", 4)
            val context = context
            val newView: EditOperationHandler<out IElement, out Operation>?

            if (type == BrushDialog::class.java) {
                newView = BrushDialog(context, this, false)
                newView.listener = hideListener
                rootViews[BrushDialog::class.java] = newView
            } else if (type == StickerPickerDialog::class.java) {
                newView = StickerPickerDialog(context, this)
                newView.listener = hideListener
                rootViews[StickerPickerDialog::class.java] = newView
            } else if (type == TextEditDialog::class.java) {
                newView = TextEditDialog(context, this)
                newView.listener = hideListener
                rootViews[TextEditDialog::class.java] = newView
            } else if (type == FilterDialog::class.java) {
                newView = FilterDialog(context, this)
                newView.listener = hideListener
                rootViews[FilterDialog::class.java] = newView
            } else if (type == AdjustDialog::class.java) {
                newView = AdjustDialog(context, this)
                newView.listener = hideListener
                rootViews[AdjustDialog::class.java] = newView
            } else {
                newView = null
            }

            return newView
        }
        return view
    }

    /**
     * Disables all panels and clears selection before restoring the handler's state from bundle,
     * which may be null. An unsupported class throws NullPointerException.
     */
    override fun startActivityWith(type: Class<*>, bundle: Bundle?) {
        showBottomDialog()
        panelView.clearSelection()

        val view = getRootView(type) ?: throw NullPointerException("view is null")
        view.restoreState(bundle)
    }

    /**
     * The last FilterOperation in the done stack wins, giving null when there is none.
     */
    override fun getFilterElement(): FilterElement? {
        var result:FilterElement? = null
        for (i in doneStack){
            if (i is FilterOperation){
                result = i.filterElement
            }
        }
        return result
    }

    /**
     * As with filters, the newest AdjustOperation still done decides the result, or null.
     */
    override fun currentAdjustElement(): AdjustElement? {
        var result :AdjustElement? = null
        for (i in doneStack){
            if (i is AdjustOperation){
                result = i.adjustElement
            }
        }
        return result
    }

    /**
     * The remaining overrides pass values straight through to the presenter.
     */
    override fun onFilterTypeSelected(magiFilterType: MagiFilterType) {
        panelView.onFilterTypeSelected(magiFilterType)
    }

    override fun getBrightnessDisplay(): Int {
        return panelView.getBrightnessDisplay()
    }

    override fun getSaturationDisplay(): Int {
        return panelView.getSaturationDisplay()
    }

    override fun getHueDisplay(): Int {
        return panelView.getHueDisplay()
    }

    override fun setBrightness(brightness: Int) {
        panelView.setBrightness(brightness)
    }

    override fun setHue(hue: Int) {
        panelView.setHue(hue)
    }

    override fun setSaturation(saturation: Int) {
        panelView.setSaturation(saturation)
    }

    override fun setPaths(mosaicPaths: List<StyledPath>) {
        panelView.setPaths(mosaicPaths)
    }

    override fun updateMosaic(key: Int, maskKey: Int, mosaicPaths: List<StyledPath>) {
        panelView.updateMosaic(key, maskKey, mosaicPaths)
    }

    /**
     * Every registered panel is disabled, including those of undone operations still kept in the
     * map.
     */
    override fun showBottomDialog() {
        panels.values.forEach {
            it.disable()
        }
    }

}
