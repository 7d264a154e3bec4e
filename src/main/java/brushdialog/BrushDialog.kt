/*
 * A bottom dialog hosting a drawing view whose strokes are recorded by a PathDrawer. Each change
 * is pushed to the panel as mosaic paths, together with the drawing view's pixel size. bindView
 * sets the sheet behavior and the first stroke style, and setupViews wires the color list, size
 * bar, drawer callbacks and buttons, then loads the panel's current paths into the drawer. apply
 * and revert replay BrushOperations by creating or re-applying the brush sticker and then
 * resyncing the drawer and panel from panel.getPaths(). ColorClickListener and
 * BrushOperationListener reach back into this dialog's adapter, drawer and panel.
 */
package brushdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.clicks.RoutedClickListener
import app.clicks.RoutedDialogClickListener
import app.drawing.PathDrawer
import app.edit.EditView
import app.support.ClickListener
import locket.live.R
import locket.live.databinding.DialogBrushBinding
import locket.live.ui.dialog.ClickHandler
import locket.live.ui.dialog.DialogShowListener
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.edit.base.BaseBottomDialog
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.painter.brush.BrushOperation
import locket.live.ui.photo.edit.painter.brush.StyledPath
import locket.live.ui.photo.edit.painter.text.color.ColorAdapter
import util.DimenUtils

class BrushDialog(context: Context, panel: EditView, canUndo: Boolean) :
    BaseBottomDialog<ViewBinding>(context, panel, canUndo) {


    /**
     * Holds the path being drawn and its style. The size bar and ColorClickListener write into
     * currentPath.style, and brushView draws through this same instance.
     */
    val brushHelper = PathDrawer()

    val colorAdapter = ColorAdapter()

    val spaceDecoration = SpaceItemDecoration(context, R.dimen.item_h_decoration_8)

    override fun bindView(binding: ViewBinding) {
        // The sheet cannot be dragged or closed by touching outside it, so it stays in place while
        // strokes are drawn on it.
        bottomSheetDialog.apply {
            setOnShowListener(DialogShowListener(this, 3))
            setCanceledOnTouchOutside(false)
            behavior.apply {
                isDraggable = false
            }

        }
        (binding as DialogBrushBinding).apply {
            // colorIcon starts at 0.5, the same value onUndoAvailabilityChanged uses when undo is
            // not available.
            colorIcon.alpha = 0.5f
            sizeIcon.alpha = 1.0f
            redoIcon.alpha = 0.3f
            colorAdapter.setOnItemClickListener(ColorClickListener(this@BrushDialog))
            brushHelper.apply {
                currentPath.style.apply {
                    brushType = 1
                    // Progress p gives 2p + 4 dp, so progress 0 gives 4 dp and progress 10 gives
                    // 24 dp, which DimenUtils.dpToPx then turns into pixels. The size bar listener
                    // uses the same formula, so the two must stay in step.
                    strokeWidth = DimenUtils.dpToPx(sizeSeekBar.progress * 2 + 4).toFloat()
                    color = colorAdapter.resolveColor(0)
                }
            }
            // Hands the view the same drawer whose style was just set, so the first stroke uses
            // these values.
            brushView.viewHelper = brushHelper
        }
    }

    override fun setupViews() {
        (getBinding() as DialogBrushBinding).apply {
            brushList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Removing before adding keeps the spacing from stacking up if setupViews runs
                // more than once.
                removeItemDecoration(spaceDecoration)
                addItemDecoration(spaceDecoration)
                adapter = colorAdapter
            }

            sizeSeekBar.apply {
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Same dp formula as in bindView. The view is invalidated so it redraws
                        // after the width change.
                        brushHelper.currentPath.style.strokeWidth = DimenUtils.dpToPx(progress * 2 + 4).toFloat()
                        (getBinding() as DialogBrushBinding).brushView.invalidate()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {

                    }

                })
            }

            brushHelper.apply {
                callback = object : PathDrawer.PathListener {
                    override fun onPathsUpdated(mosaicPaths: ArrayList<StyledPath>) {
                        // Every path change sends the whole list with the drawing view's current
                        // pixel size. Mosaic uses that width to scale the paths from view
                        // coordinates to image coordinates.
                        panel.updateMosaic(
                            (getBinding() as DialogBrushBinding).brushView.width,
                            (getBinding() as DialogBrushBinding).brushView.height,
                            mosaicPaths
                        )
                    }

                    override fun onUndoAvailabilityChanged(availability: Boolean) {
                        // Full alpha when undo is possible, half when not. colorIcon is the
                        // control that calls undo below.
                        colorIcon.alpha = if (availability) {
                            1.0f
                        } else {
                            0.5f
                        }
                    }

                    override fun onReset() {
                    }

                }
            }

            sizeIcon.setOnClickListener(ClickListener(this@BrushDialog, 13))
            redoIcon.setOnClickListener(ClickHandler(this@BrushDialog, 6))
            // Runs undo directly on the drawer, passing the drawing view.
            colorIcon.setOnClickListener { brushHelper.undo(brushView) }
            eraserIcon.setOnClickListener(RoutedClickListener(this@BrushDialog, 6))
            undoIcon.setOnClickListener(RoutedDialogClickListener(this@BrushDialog, 8))
            // The drawer starts from the panel's existing paths, so strokes made earlier show up
            // again.
            brushHelper.setPaths(panel.getPaths())
        }

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        return DialogBrushBinding.inflate(layoutInflater)
    }

    override fun restoreState(state: Bundle?) {
        super.restoreState(state)
        // Loading is shown from state restore until onPrepare clears it.
        panel.setLoading(true)
    }

    override fun onPrepare() {
        panel.setLoading(false)
    }

    // On cancel, strokes not yet committed are dropped: the drawer goes back to the panel's paths.
    override fun setFullscreen(isFullScreen: Boolean) {
        brushHelper.setPaths(panel.getPaths())
    }

    override fun apply(operation: Operation) {

        when (operation) {
            is BrushOperation -> {
                // Only operations with a view touch stickers. If a sticker is already registered
                // under the id, it is re-applied instead of rebuilt, so repeating apply adds no
                // duplicate.
                if (operation.hasView) {
                    val sticker = panel.getPanel(operation.id)
                    if (sticker == null) {
                        createBrushView(operation)?.apply {
                            // A newly built sticker is disabled before it is registered under the
                            // operation id.
                            disable()
                            panel.setPanel(
                                operation.id, this
                            )
                        }
                    } else {
                        panel.applyOperation(sticker)
                    }
                }
                val viewWidth: Int = (getBinding() as DialogBrushBinding).brushView.width
                val paths = panel.getPaths()
                // A width of 0 means the drawing view has no size yet, and Mosaic divides the
                // image width by this width to scale. In that case the panel only gets its paths
                // set and no mosaic update is made.
                if (viewWidth > 0) {
                    brushHelper.setPaths(paths)
                    panel.updateMosaic(
                        (getBinding() as DialogBrushBinding).brushView.width,
                        (getBinding() as DialogBrushBinding).brushView.height,
                        paths
                    )
                } else {
                    panel.setPaths(paths)
                }
            }
        }
    }

    override fun revert(operation: Operation) {
        when (operation) {
            is BrushOperation -> {
                // Both the drawer and the panel are reset to the panel's current path list.
                val paths = panel.getPaths()
                brushHelper.setPaths(paths)
                panel.setPaths(paths)
            }
        }
    }

    override fun setDarkMode(isDarkMode: Boolean) {
        (getBinding() as DialogBrushBinding).brushView.apply {
            viewHelper?.apply {
                // Every path on the drawer is cleared and the view redrawn, whatever value
                // isDarkMode has.
                clearAll()
            }
            invalidate()
        }
    }

    /**
     * Shows the bottom dialog, then builds and applies a sticker only when the operation has a
     * view, otherwise it returns null. The listener ties the sticker's edit and tap events back to
     * this operation and dialog.
     */
    fun createBrushView(operation: BrushOperation): BrushBitmapElement? {
        panel.showBottomDialog()
        if (operation.hasView) {
            return BrushBitmapElement(operation.id, context, operation.brushElement).apply {
                listener = BrushOperationListener(this@BrushDialog, operation)
                panel.applyOperation(this)
            }
        }
        return null

    }
}
