/*
 * Bottom dialog that edits the brightness, saturation and hue of the edit panel's image with one
 * seek bar and a horizontal list of adjustment types. Tapping a type runs AdjustTypeListener,
 * which sets adjustType and calls updateTextValue to move the bar and title to that type's stored
 * value. User drags then write both the matching field and the panel at once. The four value
 * fields hold the pending state: confirm and setFullscreen record them through commitAdjust, close
 * reloads the panel's current element, and apply loads the element of a replayed AdjustOperation.
 */
package locket.live.ui.photo.edit.painter.adjust

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.AndroidUtils

import app.edit.EditView
import locket.live.R
import locket.live.databinding.DialogAdjustBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.edit.base.BaseBottomDialog
import locket.live.ui.photo.edit.base.Operation

class AdjustDialog(context: Context, iPanel: EditView) :
    BaseBottomDialog<DialogAdjustBinding>(context, iPanel, false), SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {

    /**
     * Chooses which value the single seek bar reads and writes. Brightness is shown first, and
     * colour temperature shares the hue value.
     */
    var adjustType = MagiFilterType.ADJUST_BRIGHTNESS
    /**
     * Starting value for brightness, contrast and saturation, the same as the progress of 50 that
     * bindView gives the seek bar.
     */
    val defaultLevel = 50
    val defaultHue = 50
    /**
     * Pending values. applyElement overwrites them, and commitAdjust compares them with the
     * panel's current element.
     */
    var brightness = defaultLevel
    var contrast = defaultLevel
    var saturation = defaultLevel
    var hue = defaultHue

    /**
     * Only AdjustOperation is handled; any other operation leaves the dialog and panel unchanged.
     */
    override fun apply(operation: Operation) {
        when (operation) {
            is AdjustOperation -> {
                applyElement(operation.adjustElement)
            }
        }
    }

    override fun revert(operation: Operation) {

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): DialogAdjustBinding {
        return DialogAdjustBinding.inflate(layoutInflater, null, false)
    }

    /**
     * The flag is not read, so any fullscreen change first records the pending values as an
     * operation.
     */
    override fun setFullscreen(isFullscreen: Boolean) {
        commitAdjust()
    }

    override fun bindView(viewBinding: DialogAdjustBinding) {
        AndroidUtils.logWithLevel("deng", "initView: ", 4)
        initAdjustRecycler(viewBinding)
        with(viewBinding.seekBar) {
            // This is set before the listener is attached, so the initial value does not reach
            // onProgressChanged.
            progress = 50
            setOnSeekBarChangeListener(this@AdjustDialog)
        }
        with(viewBinding) {
            closeButton.setOnClickListener(this@AdjustDialog)
            confirmButton.setOnClickListener(this@AdjustDialog)
        }
    }

    override fun setupViews() {
        updateTextValue()
    }

    /**
     * Copies the element's values into the fields, or the defaults when it is null, and pushes
     * brightness, saturation and hue to the panel. Contrast is stored, but no panel call is made
     * for it. The bar and title are then refreshed for the current type.
     */
    fun applyElement(adjustElement: AdjustElement?) {
        val panel = this.panel
        if (adjustElement == null) {
            brightness = defaultLevel
            contrast = defaultLevel
            saturation = defaultLevel
            hue = defaultHue
            panel.setBrightness(brightness)
            panel.setSaturation(saturation)
            panel.setHue(hue)
        } else {
            brightness = adjustElement.brightness
            contrast = adjustElement.contrast
            saturation = adjustElement.saturation
            hue = adjustElement.hue
            panel.setBrightness(brightness)
            panel.setSaturation(saturation)
            panel.setHue(hue)
        }
        updateTextValue()
    }

    // Records an adjust operation only when a value differs from the panel's current element
    fun commitAdjust() {
        // When the panel has no current element, the values are compared against a fresh
        // AdjustElement.
        var adjustElement: AdjustElement? = panel.currentAdjustElement()
        if (adjustElement == null) {
            adjustElement = AdjustElement()
        }

        // Contrast is copied into the new element but is not compared, so a change to contrast
        // alone records nothing.
        if (adjustElement.brightness != this.brightness || adjustElement.saturation != this.saturation || adjustElement.hue != this.hue) {
            val newElement = AdjustElement(this.brightness, this.contrast, this.saturation, hue)
            panel.addOperation(AdjustOperation(0, 0, false, newElement), null)
        }
    }

    private fun initAdjustRecycler(viewBinding: DialogAdjustBinding) {
        AndroidUtils.logWithLevel("deng", "initAdjustRecycler: ", 4)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        with(viewBinding.adjustList) {
            layoutManager = linearLayoutManager
            addItemDecoration(SpaceItemDecoration(this@AdjustDialog.context, R.dimen.adjust_item_padding))
            adapter = MagiAdjustAdapter(this@AdjustDialog.context).also {
                it.listener = AdjustTypeListener(this@AdjustDialog, viewBinding)
            }

        }
    }

    /**
     * Moving the bar here is programmatic, so onProgressChanged sees fromUser false and does not
     * write back to the panel. Types other than the three handled ones only log a warning and
     * leave the title and bar as they were.
     */
    fun updateTextValue() {
        with(this@AdjustDialog.panel) {
            when (adjustType) {
                MagiFilterType.ADJUST_BRIGHTNESS -> {
                    getBinding().titleText.text = getBrightnessDisplay().toString()
                    getBinding().seekBar.progress = this@AdjustDialog.brightness
                }

                MagiFilterType.ADJUST_SATURATION -> {
                    getBinding().titleText.text = getSaturationDisplay().toString()
                    getBinding().seekBar.progress = this@AdjustDialog.saturation
                }

                MagiFilterType.ADJUST_COLOR_TEMPERATURE, MagiFilterType.ADJUST_HUE -> {
                    getBinding().titleText.text = getHueDisplay().toString()
                    getBinding().seekBar.progress = this@AdjustDialog.hue
                }

                else -> {
                    IllegalArgumentException(adjustType.toString())
                    AndroidUtils.logWarning("deng", "updateTextValue: ")
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        AndroidUtils.logWithLevel("deng", "onProgressChanged: ", 4)
        with(this@AdjustDialog.panel) {
            // Only user drags write values; progress set by updateTextValue is ignored. Example:
            // dragging to 70 with ADJUST_BRIGHTNESS calls setBrightness(70) and stores brightness
            // = 70.
            if (fromUser) {
                when (adjustType) {
                    MagiFilterType.ADJUST_BRIGHTNESS -> {
                        this@with.setBrightness(progress)
                        this@AdjustDialog.brightness = progress
                        getBinding().titleText.text = getBrightnessDisplay().toString()
                    }

                    MagiFilterType.ADJUST_SATURATION -> {
                        this@with.setSaturation(progress)
                        this@AdjustDialog.saturation = progress
                        getBinding().titleText.text = getSaturationDisplay().toString()

                    }

                    MagiFilterType.ADJUST_COLOR_TEMPERATURE, MagiFilterType.ADJUST_HUE -> {
                        this@with.setHue(progress)
                        this@AdjustDialog.hue = progress
                        getBinding().titleText.text = getHueDisplay().toString()

                    }

                    else -> {}
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Close discards drags by reloading the panel's current element into the fields and
            // panel, or the defaults if there is none, and records nothing.
            locket.live.R.id.close_button -> {
                applyElement(panel.currentAdjustElement())
                dismissDialog()
            }

            // Confirm records the pending values, if they differ, before the dialog is dismissed.
            locket.live.R.id.confirm_button -> {
                commitAdjust()
                dismissDialog()
            }
        }
    }
}
