/*
 * Runs the photo edit screen. onCreate picks the image path from the intent, preferring a crop
 * result over the original. It wires the toolbar buttons to routed click listeners, clears the
 * shared Mosaic state, shows the decoded bitmap in cameraView, and restores undo/redo history once
 * borderLayout has a measured size. After that the activity acts as the EditPresenter handed to
 * OperationManager: its overrides toggle the undo and redo buttons, forward brightness, hue,
 * saturation and filter changes to cameraView, redraw mosaic paths through the shared canvas, and
 * attach or detach stickers on borderLayout. loadBitmap decodes the file again on every call
 * rather than caching it.
 */
package locket.live.ui.photo.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface

import app.core.AppCoroutineScope
import app.core.calculateInSampleSize
import app.core.disable
import app.core.enable
import kotlinx.coroutines.Dispatchers

import app.listeners.ClickDispatcher

import app.edit.EditClickListener
import app.edit.EditClickListener2
import app.edit.EditPresenter
import app.edit.LayoutReadyListener
import app.edit.OperationManager

import app.photo.sticker.addViewCoroutine
import app.photo.sticker.StickerBase

import app.clicks.RoutedClickListener
import app.clicks.RoutedDialogClickListener
import app.clicks.RoutedFragmentClickListener


import brushdialog.Mosaic

import dialog.SimpleDialog


import java.io.IOException

import kotlin.jvm.internal.AndroidUtils

import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityEditBinding
import locket.live.picker.ui.ClickHandler
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.base.stickerview.BorderLayout
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import locket.live.ui.photo.edit.painter.brush.StyledPath
import app.core.ActivityUtils
import kotlinx.coroutines.launch

class EditActivity : LocketBaseActivity<ActivityEditBinding>(), EditPresenter {

    companion object {
        /**
         * Zero fallback used for margins that cannot be read and as the starting value of
         * baseTopMargin.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only after a path is found in onCreate; when onCreate returns early it stays unset,
     * which is why confirmExit checks isInitialized before touching its stacks.
     */
    lateinit var bottomDialogController: OperationManager
    var imagePath: String? = null
    /**
     * Path actually edited: the crop result when one was passed, else imagePath. confirmExit
     * compares it with imagePath, so a differing value counts as an unsaved change.
     */
    var workingPath: String? = null
    /**
     * Top margin cameraView had after inflation; setBusy puts it back when leaving the busy state.
     */
    var baseTopMargin: Int = DEFAULT_VALUE

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the activity is started; results go to CropResultCallback.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CropResultCallback(this))

    /**
     * Has no bitmap of its own here; Mosaic.drawMosaic is given it as the drawing target for every
     * mosaic update.
     */
    val canvas: Canvas = Canvas()
    override fun createBinding(): ActivityEditBinding =
        ActivityEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarAppearance(2131099689, !ActivityUtils.isNightMode(this))
        setNavigationBarAppearance(2131099689, !ActivityUtils.isNightMode(this))

        imagePath = intent.getStringExtra("arg_img_path")
        val extraCropPath = intent.getStringExtra("extra_crop_path")
        // With extra_crop_path "a.jpg" and arg_img_path "b.jpg", the crop path wins; with no crop
        // extra, the original is edited.
        workingPath = extraCropPath ?: imagePath
        // Without either extra the method returns before any listener or controller is set up, so
        // none of the buttons respond.
        if (workingPath == null) {
            AndroidUtils.logWarning("deng", "onCreate: ")
            return
        }
        bottomDialogController = OperationManager(this, this)
        with(binding) {
            this.editImageCancel.setOnClickListener(
                RoutedClickListener(
                    this@EditActivity,
                    5
                )
            )
            this.editImageRevertImage.setOnClickListener(
                RoutedDialogClickListener(
                    this@EditActivity,
                    7
                )
            )
            this.editImageUploadFavorite.setOnClickListener(
                RoutedFragmentClickListener(
                    this@EditActivity,
                    7
                )
            )
            this.editImageUploadEvent.setOnClickListener(
                ClickDispatcher(
                    this@EditActivity,
                    6
                )
            )
            this.editImageResetContainer.setOnClickListener(
                EditToolClickListener(
                    this@EditActivity,
                    9
                )
            )
            this.editImageUploadPosting.setOnClickListener(
                EditToolClickListener(
                    this@EditActivity,
                    7
                )
            )
            this.editImageUndo.setOnClickListener(
                ClickHandler(
                    this@EditActivity,
                    5
                )
            )
            this.editImageRedo.setOnClickListener(
                EditToolClickListener(
                    this@EditActivity,
                    8
                )
            )
            this.editImageUploadSend.setOnClickListener(
                EditClickListener(
                    this@EditActivity,
                    7
                )
            )
            this.editImageDone.setOnClickListener(
                EditClickListener(
                    this@EditActivity,
                    1
                )
            )
            // Mosaic keeps its bitmaps and paints in shared state, so leftovers from an earlier
            // edit session are recycled and dropped before this image is loaded.
            Mosaic.apply {
                mosaicBitmap?.recycle()
                mosaicBitmap = null
                mosaicPaint = null
                mosaicMaskPaint = null
                mosaicLayer?.recycle()
                mosaicLayer = null
            }
            // loadBitmap returns null when the file cannot be decoded; setSourceBitmap receives
            // that null as is.
            cameraView.setSourceBitmap(loadBitmap())
            // The cast throws ClassCastException unless the parent gives cameraView margin-capable
            // layout params.
            baseTopMargin = (cameraView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            // Missing history extras give empty lists, so a fresh session starts with nothing to
            // undo or redo.
            val historyDoneList =
                intent.getParcelableArrayExtra("extra_history_done")?.toList() ?: emptyList()
            val historyRedoList =
                intent.getParcelableArrayExtra("extra_history_redo")?.toList() ?: emptyList()

            @Suppress("UNCHECKED_CAST")
            fun setupHistory() {
                val historyDone = historyDoneList as List<Operation>
                val historyRedo = historyRedoList as List<Operation>
                bottomDialogController.updateHistory(historyDone, historyRedo)
            }
            val borderLayout: BorderLayout = binding.borderLayout
            // If borderLayout is already measured, history is applied now; otherwise the same
            // lists go to LayoutReadyListener on the view tree's global layout event.
            if (borderLayout.measuredWidth > 0 && borderLayout.measuredHeight > 0) {
                setupHistory()
            } else {
                borderLayout.viewTreeObserver.addOnGlobalLayoutListener(
                    LayoutReadyListener(borderLayout, this@EditActivity, historyDoneList as List<Operation>, historyRedoList as List<Operation>)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared mosaic bitmaps so they do not outlive this activity.
        Mosaic.apply {
            mosaicBitmap?.recycle()
            mosaicBitmap = null
            mosaicPaint = null
            mosaicMaskPaint = null
            mosaicLayer?.recycle()
            mosaicLayer = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Schedules a redraw of the preview after the activity comes back to the foreground.
        binding.cameraView.postInvalidate()
    }

    override fun onBackPressed2() {
        binding.editImageDialogClose.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Back presses never finish directly; they go through the unsaved-change check.
        confirmExit()
    }

    fun confirmExit() {
        // && binds tighter than ||, so this reads: controller missing, or (both stacks empty and
        // no crop applied). With empty stacks but a workingPath from a crop, the dialog is still
        // shown.
        if (!::bottomDialogController.isInitialized ||
            bottomDialogController.doneStack.isEmpty() &&
            bottomDialogController.redoStack.isEmpty() &&
            workingPath == imagePath
        ) {
            // Returns the launching intent as result data together with RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED, intent)
            finishAfterTransition()
        } else {
            // The secondary button is routed back to this activity with code 0; the primary one
            // goes to EditClickListener2.
            SimpleDialog(this@EditActivity).apply {
                this.titleResId = 2131952170
                this.confirmResId = 2131951877
                this.cancelResId = 2131951753
                secondaryClickListener = EditClickListener(this@EditActivity, 0)
                primaryClickListener = EditClickListener2()
            }.show()
        }
    }

    override fun setUndoEnabled(enabled: Boolean) {
        AndroidUtils.logWithLevel("deng", "updateUndo: $enabled", 4)
        if (enabled) {
            enable(binding.editImageUndo)
        } else {
            disable(binding.editImageUndo)
        }
    }

    override fun setRedoEnabled(enabled: Boolean) {
        AndroidUtils.logWithLevel("deng", "updateRedo: $enabled", 4)
        if (enabled) {
            enable(binding.editImageRedo)
        } else {
            disable(binding.editImageRedo)
        }
    }

    override fun showDialog() {
        binding.editImageDialogClose.visibility = View.VISIBLE
    }

    override fun onFilterTypeSelected(magiFilterType: MagiFilterType) {
        // The decoded bitmap itself is not used; a successful decode only decides whether
        // cameraView gets the filter type.
        loadBitmap()?.let {
            AndroidUtils.logWithLevel("deng", "addFilter: ${magiFilterType.name}", 4)
            binding.cameraView.setFilterEffect(magiFilterType)
        } ?: run {
            AndroidUtils.logWarning("deng", "addFilter: ")
        }
    }

    override fun setBusy(isBusy: Boolean) {
        binding.editImageBusy.visibility = if (isBusy) View.GONE else View.VISIBLE
        val childView = binding.cameraView
        val mlp = childView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin changes: 0 while busy and baseTopMargin otherwise. Left, right and
        // bottom are copied from the current params, falling back to 0.
        mlp.setMargins(
            (childView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                ?: DEFAULT_VALUE,
            if (isBusy) DEFAULT_VALUE else baseTopMargin,
            (childView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                ?: DEFAULT_VALUE,
            (childView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: DEFAULT_VALUE
        )
        childView.layoutParams = mlp
    }

    override fun getBrightnessDisplay(): Int =
        binding.cameraView.getBrightnessDisplay()

    override fun setBrightness(value: Int) {
        binding.cameraView.setBrightness(value)
    }

    override fun getHueDisplay(): Int =
        binding.cameraView.getHueDisplay()

    override fun setHue(value: Int) {
        binding.cameraView.setHue(value)
    }

    override fun getSaturationDisplay(): Int =
        binding.cameraView.getSaturationDisplay()

    override fun setSaturation(value: Int) {
        binding.cameraView.setSaturation(value)
    }

    override fun updateMosaic(offsetX: Int, offsetY: Int, mosaicPaths: List<StyledPath>) {
        // Decodes the source again, draws the paths over it into the shared canvas via Mosaic,
        // then asks cameraView to render; nothing happens if decoding fails.
        loadBitmap()?.also {
            Mosaic.drawMosaic(canvas, it, mosaicPaths, offsetX)
            binding.cameraView.requestRender()
        }
    }

    override fun setPaths(mosaicPaths: List<StyledPath>) {
        // drawMosaic is given borderLayout's width, which is 0 before the first layout pass.
        var w = binding.borderLayout.width
        if (w > 0) {
            loadBitmap()?.also {
                Mosaic.drawMosaic(canvas, it, mosaicPaths, w)
                binding.cameraView.requestRender()
            }
        } else {
            // Wait for the first layout so the container width is known
            binding.borderLayout.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the redraw runs once, on the first layout change only,
                        // instead of on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        loadBitmap()?.also {
                            w = binding.borderLayout.width
                            Mosaic.drawMosaic(canvas, it, mosaicPaths, w)
                            binding.cameraView.requestRender()
                        }
                    }
                }
            )
        }
    }

    /**
     * Detaches the sticker from borderLayout: clears its view link, drops it from items and
     * redraws without it.
     */
    override fun openPanel(sticker: StickerBase) {
        binding.borderLayout.apply {
            sticker.view = null
            items.remove(sticker)
            invalidate()
        }
    }

    override fun clearSelection() {
        binding.borderLayout.selectedItem = null
    }

    /**
     * Attaches the sticker to borderLayout and selects it. A sticker whose bitmap is not built yet
     * is handed to addViewCoroutine on the Default dispatcher; otherwise the view redraws at once.
     */
    override fun applyPanel(sticker: StickerBase) {
        binding.borderLayout.apply {
            sticker.view = this
            selectedItem = sticker
            items.add(sticker)
            if (sticker.getBitmap() == null) {
                AppCoroutineScope.launch(Dispatchers.Default) { addViewCoroutine(this@apply, sticker) }
            } else {
                invalidate()
            }
        }
    }

    /**
     * Returns null when there is no path or decoding fails. EXIF orientation defaults to 1;
     * ROTATE_90, ROTATE_180 and ROTATE_270 map to those degrees, and any other value or an
     * IOException maps to 0, so a file tagged ROTATE_90 comes back turned 90 degrees.
     */
    fun loadBitmap(): Bitmap? {
        val workingPath = this.workingPath ?: return null
        var image = decodeSampledBitmap(workingPath)
        val orientation = image?.let {
            try {
                val ei = ExifInterface(workingPath)
                when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (e: IOException) {
                e.printStackTrace()
                0
            }
        } ?: 0
        if (orientation != 0) {
            image = image?.rotate(orientation.toFloat())
        }
        return image
    }

    // Decodes the file downsampled so that it fits within 1080x1080
    private fun decodeSampledBitmap(path: String): Bitmap? =
        try {
            val options = BitmapFactory.Options()
            // The first pass reads only the header: decodeFile returns no bitmap but fills
            // outWidth and outHeight.
            options.inJustDecodeBounds = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            BitmapFactory.decodeFile(path, options)
            val size = Size(options.outWidth, options.outHeight)
            val width = size.width
            val height = size.height
            // An input of 4000x3000 gives ratio 1.333 and target 1080x810; 3000x4000 gives ratio
            // 0.75 and target 810x1080; 800x600 is kept as is.
            val targetSize = if (width <= 1080 && height <= 1080) {
                Size(width, height)
            } else {
                val ratio = width.toFloat() / height
                if (ratio > 1.0f) {
                    Size(1080, (1080 / ratio).toInt())
                } else {
                    Size((1080 * ratio).toInt(), 1080)
                }
            }
            // The sample size from calculateInSampleSize is applied on the second, full decode.
            options.inSampleSize = calculateInSampleSize(options, targetSize.width, targetSize.height)
            options.inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, options)
        } catch (e: Throwable) {
            AndroidUtils.logWarning("deng", "decodeSampledBitmap: ")
            null
        }

    /**
     * Rotates into a new bitmap with filtering and recycles the receiver, so the original must not
     * be used after this call.
     */
    private fun Bitmap.rotate(degrees: Float): Bitmap? {
        val matrix = Matrix().apply { postRotate(degrees) }
        val rotatedBitmap =
            Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        recycle()

        return rotatedBitmap
    }
}
