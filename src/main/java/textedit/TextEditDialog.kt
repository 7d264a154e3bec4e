/*
 * Runs the bottom-sheet editor for text stickers: it either adds a new sticker or re-edits one
 * passed in through painterData, and it also applies and reverts text operations on the panel.
 * setupViews loads the element being edited, hides its sticker and wires the lists and layout
 * listeners, while bindView attaches the buttons and picks a default colour and font. Style state
 * (colour, font, alignment, outline) lives in fields that the colour and font listeners and the
 * buttons write, and the update methods push it onto the input field. submit turns the typed text
 * and that state into a TextOperation, records it on the panel and dismisses. If the visible frame
 * grows back after the keyboard shrank it, the sheet is cancelled.
 */
package textedit

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.core.getFontCompat
import app.core.setTextAndMoveCursorToEnd
import app.core.showToast
import app.edit.EditView
import app.photo.sticker.TextSticker
import com.renrafen.lib.tools.ToolUtils
import kotlin.jvm.internal.AndroidUtils
import locket.live.databinding.DialogTextBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.edit.base.BaseBottomDialog
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.base.stickerview.MatrixValue
import locket.live.ui.photo.edit.painter.text.TextElement
import locket.live.ui.photo.edit.painter.text.TextOperation
import locket.live.ui.photo.edit.painter.text.color.ColorAdapter
import locket.live.ui.photo.edit.painter.text.font.FontAdapter

class TextEditDialog(context: Context, panel: EditView) :
    BaseBottomDialog<ViewBinding>(context, panel, false), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Colour of the text or, in outline mode 1, of the field background; bindView sets it to the
     * first palette colour and setupViews replaces it with the edited element's colour.
     */
    @ColorInt
    var textColor: Int

    @FontRes
    var fontRes = 0
    /**
     * 0 left, 1 centre, 2 right; the align button cycles through these and any other value renders
     * centred.
     */
    var alignment: Int
    /**
     * Toggled between 0 and 1 by the colour button; updateColors reads it.
     */
    var outline: Int
    /**
     * Sticker being re-edited, looked up in setupViews by the operation id; submit writes the new
     * element into it directly before recording the operation.
     */
    var editingItem: TextSticker? = null
    /**
     * Height of the window's visible frame from the last layout pass; 0 means no reading yet, so
     * the next pass only records it.
     */
    var lastLayoutHeight = 0
    val noSelection: Int
    val colorAdapter: ColorAdapter
    val fontAdapter: FontAdapter
    val fontSpacing: SpaceItemDecoration
    val colorSpacing: SpaceItemDecoration
    /**
     * Created once, so the remove-then-add in setupViews never registers it twice.
     */
    private val innerLayoutChangeListener by lazy { InnerLayoutChangeListener(this) }
    /**
     * Syncs the controls to the operation's element first. Type 0 reattaches the sticker already
     * registered under the id, or builds a disabled one and registers it. Type 2 swaps the element
     * on the panel's sticker and redraws it.
     */
    override fun apply(operation: Operation) {
        if (operation !is TextOperation) return
        val element = operation.textElement
        applyElement(element)
        if (operation.type == 0) {
            var item = panel.getPanel(operation.id)
            if (item == null) {
                item = addTextItem(operation) // panggil add item
                item.disable()
                panel.setPanel(operation.id, item)
            } else {
                panel.applyOperation(item)
                panel.setPanel(operation.id, item)
            }
        } else if (operation.type == 2) {
            val item = panel.getPanelFor(operation)
            if (item is TextSticker) {
                val new = operation.textElement
                item.textElement = new
                item.state = 0
                panel.setPanel(operation.id, item)
                item.refresh(true)
            } else {
                RuntimeException("${operation.id}, ${operation.pointOpId}")
                AndroidUtils.logWarning(this, "redo: ")
            }
        }
    }

    
    /**
     * Turns the panel's loading state on; onPrepare turns it off again.
     */
    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        AndroidUtils.logWithLevel(this, "show: $hasData", 4)
        panel.setLoading(true)
    }

    /**
     * Puts the operation's element back onto its sticker and syncs the controls to it. Unlike
     * apply, a missing sticker throws, with the operation's text as the message.
     */
    override fun revert(operation: Operation) {
        if (operation !is TextOperation) return
        val element = operation.textElement
        applyElement(element)
        val item = panel.getPanelFor(operation)
        if (item is TextSticker) {
            item.textElement = element
            panel.setPanel(operation.id, item)
            AndroidUtils.logWithLevel(this, "undo: $element, ${operation.id}", 4)
            item.state = 0
            item.refresh(true)

        } else throw RuntimeException(operation.toString())
    }

    /**
     * Shows the panel's bottom dialog, builds a sticker whose callback is bound to this operation,
     * and applies it to the panel; the caller then registers it (apply) or records it (submit).
     */
    fun addTextItem(operation: TextOperation): TextSticker {
        panel.showBottomDialog()
        val item = TextSticker(operation.id, context, operation.textElement)
        item.listener = TextOperationCallback(this, operation, item)
        panel.applyOperation(item)
        return item
    }

    /**
     * confirm chooses between editing and adding. Editing keeps the element's existing
     * MatrixValue, so the sticker keeps its placement, and uses operation id -1 when there is no
     * painterData; adding builds a fresh sticker. Empty text leaves the dialog open, with a toast
     * only when autoComplete is set.
     */
    fun submit(confirm: Boolean, autoComplete: Boolean) {
        val text = (getBinding() as DialogTextBinding).inputField.text.toString()
        AndroidUtils.logWithLevel(this, "done: $confirm", 4)
        if (text.isNotEmpty()) {
            if (confirm) {
                val operationId = painterData?.operation?.id ?: -1
                AndroidUtils.logWithLevel(this, "changeText: $operationId", 4)
                val matrixValue =
                    (painterData?.element as? TextElement)?.matrixValue ?: MatrixValue()
                val new = TextElement(text, textColor, fontRes, alignment, outline, matrixValue)
                val operation = TextOperation(
                    0,
                    2,
                    true,
                    new,
                    operationId
                )
                AndroidUtils.logWithLevel(this, "changeText: $editingItem", 4)
                // Re-enables and redraws the sticker hidden in setupViews, now carrying the new
                // element.
                editingItem?.let {
                    it.textElement = new
                    it.state = 0
                    it.enabled = true
                    it.refresh(true)
                }
                panel.addOperation(operation, editingItem)
            } else {
                val new = TextElement(text, textColor, fontRes, alignment, outline)
                val operation = TextOperation(0, 0, true, new)
                val addTextItem = addTextItem(operation)
                panel.addOperation(operation, addTextItem)
            }
            dismissDialog()
        } else {
            if (autoComplete) {
                showToast(2131951869, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Copies every style field from the element and refreshes the typeface, gravity, colours and
     * both icons, so the controls match the operation being applied or reverted.
     */
    fun applyElement(element: TextElement) {
        textColor = element.color
        alignment = element.align
        outline = element.outline
        fontRes = element.fontRes
        (getBinding() as DialogTextBinding).inputField.setTypeface(getFontCompat(fontRes))
        updateGravity()
        updateColors()
        updateAlignIcon()
        updateOutlineIcon()
    }

    fun updateGravity() {
        (getBinding() as DialogTextBinding).inputField.gravity = when (alignment) {
            0 -> Gravity.LEFT
            1 -> Gravity.CENTER
            2 -> Gravity.RIGHT
            else -> Gravity.CENTER
        }
    }

    /**
     * 2 and any other value share the last icon.
     */
    fun updateAlignIcon() {
        (getBinding() as DialogTextBinding).underlineButton.setImageResource(when (alignment) {
            0 -> 2131231403
            1 -> 2131231402
            else -> 2131231404
        })
    }

    // outline 0: coloured text, outline 1: coloured background
    fun updateColors() {
        // Values other than 0 and 1 leave the field's colours unchanged.
        when (outline) {
            0 -> {
                (getBinding() as DialogTextBinding).inputField.setBackgroundColor(0)
                (getBinding() as DialogTextBinding).inputField.setTextColor(textColor)
                (getBinding() as DialogTextBinding).inputField.setHintTextColor(textColor)
            }
            1 -> {
                (getBinding() as DialogTextBinding).inputField.setBackgroundColor(textColor)
                (getBinding() as DialogTextBinding).inputField.setTextColor(noSelection)
                (getBinding() as DialogTextBinding).inputField.setHintTextColor(noSelection)
            }
        }
    }

    fun updateOutlineIcon() {
        (getBinding() as DialogTextBinding).colorButton.setImageResource(when (outline) {
            0 -> 2131231456
            1 -> 2131231455
            else -> 2131231454
        })
    }

    // cancels once the visible frame grows again, i.e. the keyboard was hidden
    override fun onGlobalLayout() {
        // Example: the first pass records 2000; the keyboard opens and 1200 is recorded; the
        // keyboard closes and 2000 ≥ 1200, so the sheet is cancelled. An unchanged height does
        // nothing.
        val r = Rect()
        (getBinding() as DialogTextBinding).rootLayout.getWindowVisibleDisplayFrame(r)
        val heightDiff = r.bottom - r.top
        if (lastLayoutHeight != heightDiff) {
            if (heightDiff >= lastLayoutHeight && lastLayoutHeight != 0) {
                bottomSheetDialog.cancel()
            } else {
                lastLayoutHeight = heightDiff
            }
        }
    }

    /**
     * Submits without the empty-text toast and uses the flag as confirm.
     */
    override fun setFullscreen(isFullscreen: Boolean) {
        submit(confirm = isFullscreen, autoComplete = false)
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return DialogTextBinding.inflate(inflater)
    }

    override fun bindView(binding: ViewBinding) {
        binding as DialogTextBinding
        // Submits as an edit only when the dialog was opened with painterData; autoComplete true
        // makes empty text show a toast.
        binding.italicButton.setOnClickListener { submit(painterData != null, true) }
        binding.dividerView.setOnClickListener { bottomSheetDialog.cancel() }
        binding.boldButton.setOnClickListener { dismissDialog() }
        binding.underlineButton.setOnClickListener {
            // Cycles 0 → 1 → 2 → 0, e.g. 2 becomes (2 + 1) % 3 = 0.
            alignment = (alignment + 1) % 3
            updateGravity()
            updateAlignIcon()
        }
        binding.colorButton.setOnClickListener {
            outline = (outline + 1) % 2
            updateColors()
            updateOutlineIcon()
        }
        binding.inputField.addTextChangedListener(HintTextWatcher(binding.inputField))
        colorAdapter.setOnItemClickListener(ColorSelectListener(this))
        // Defaults to the first palette colour and the first font; setupViews overrides both when
        // re-editing.
        textColor = colorAdapter.resolveColor(0)
        fontAdapter.setOnItemClickListener(FontSelectListener(this))
        fontRes = (fontAdapter.data[0] as Number).toInt()
    }

    override fun onPrepare() {
        // Reset so the next layout pass records a fresh baseline height.
        lastLayoutHeight = 0
        panel.setLoading(false)
    }

    init {
        // The peek height equals the display height, so the sheet opens at full height, and the
        // keyboard is forced visible; onGlobalLayout depends on the keyboard shrinking the frame.
        bottomSheetDialog.behavior.peekHeight = ToolUtils.getDisplayHeightPixels(context)
        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        textColor = 0
        alignment = 0
        outline = 0
        noSelection = -1
        colorAdapter = ColorAdapter()
        fontAdapter = FontAdapter()
        fontSpacing = SpaceItemDecoration(context, 2131166129)
        colorSpacing = SpaceItemDecoration(context, 2131166266)
    }

    override fun setupViews() {
        val root = (getBinding() as DialogTextBinding).rootLayout
        val treeObserver: ViewTreeObserver = root.viewTreeObserver
        lastLayoutHeight = 0
        // Removing first keeps repeated showings from adding this listener twice; the height
        // baseline is reset just before.
        treeObserver.removeOnGlobalLayoutListener(this)
        treeObserver.addOnGlobalLayoutListener(this)
        val fontList = (getBinding() as DialogTextBinding).fontList
        fontList.layoutManager =
            LinearLayoutManager(fontList.context, RecyclerView.HORIZONTAL, false)
        fontList.removeItemDecoration(colorSpacing)
        fontList.addItemDecoration(colorSpacing)
        fontList.adapter = colorAdapter
        val colorList = (getBinding() as DialogTextBinding).colorList
        colorList.layoutManager =
            LinearLayoutManager(colorList.context, RecyclerView.HORIZONTAL, false)
        colorList.removeItemDecoration(fontSpacing)
        colorList.addItemDecoration(fontSpacing)
        colorList.adapter = fontAdapter
        // when re-editing, hide the existing sticker and load its text
        val steror = painterData?.element
        val operation = painterData?.operation
        val field = (getBinding() as DialogTextBinding).inputField
        // Needs both the element and the operation. With only an element, the style is still
        // loaded below, but the text is cleared and no sticker is hidden.
        if (steror is TextElement && operation != null) {
            field.setTextAndMoveCursorToEnd(steror.text)
            editingItem = panel.getPanel(operation.id) as? TextSticker
            editingItem?.let {
                it.state = 8
                it.refresh(false)
            }
        } else {
            field.text?.clear()
        }
        field.isFocusable = true
        field.requestFocus()
        field.typeface = getFontCompat(fontRes)
        // Style from the element being re-edited overrides the defaults before the update calls
        // below paint it.
        if (steror is TextElement) {
            outline = steror.outline
            textColor = steror.color
            fontRes = steror.fontRes
            field.typeface = getFontCompat(fontRes)
            alignment = steror.align
            // last matching colour, -1 when not in the list
            val indexOfTextColor = colorAdapter.colors.indexOfLast {
                it == steror.color
            }
            colorAdapter.selectedPosition = indexOfTextColor
        }
        updateColors()
        updateGravity()
        updateAlignIcon()
        updateOutlineIcon()
        colorAdapter.selectedPosition.apply {
            colorAdapter.selectedPosition = this
            if (this != -1) {
                colorAdapter.notifyItemChanged(this)
            }
            colorAdapter.notifyItemChanged(this)
        }
        (getBinding() as DialogTextBinding).innerLayout.removeOnLayoutChangeListener(innerLayoutChangeListener)
        (getBinding() as DialogTextBinding).innerLayout.addOnLayoutChangeListener(innerLayoutChangeListener)
    }
}
