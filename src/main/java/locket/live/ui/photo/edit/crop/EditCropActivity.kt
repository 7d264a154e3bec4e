/*
 * Shows the image whose URI arrives in the launching intent inside a crop view locked to a square
 * window. The user can rotate, reset, cancel or confirm the crop. On confirm, the cropped bitmap
 * is written as a JPEG to the app's files directory and its path is returned to the caller. The
 * binding is kept as a plain ViewBinding and cast to ActivityEditCropBinding each time it is used.
 * The save step runs on the IO dispatcher and switches back to Main for every view change and for
 * finishing the activity.
 */
package locket.live.ui.photo.edit.crop

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.core.ActivityUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityEditCropBinding

class EditCropActivity : LocketBaseActivity<ViewBinding>() {
    companion object {
        /**
         * Passed to setResult on back. Android treats 0 as RESULT_CANCELED, so the caller sees a
         * cancel.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun createBinding(): ViewBinding {
        return ActivityEditCropBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The second argument is true only when the device is not in night mode.
        setStatusBarAppearance(
            R.color.color_white,
            !ActivityUtils.isNightMode(this)
        )
        setNavigationBarAppearance(
            R.color.color_white,
            !ActivityUtils.isNightMode(this)
        )

        // If the intent has no "uri" extra, no image is loaded, but the crop settings below are
        // still applied.
        val uri = intent.getParcelableExtra<Uri>("uri")
        uri?.let {
            with(binding as ActivityEditCropBinding) {
                cropImageView.setImageUriAsync(it)
                cropImageView.setOnSetImageUriCompleteListener { _, _, _ ->
                }
            }
        }

        with(binding as ActivityEditCropBinding) {
            // A 1:1 ratio plus a 1080 minimum on both sides keeps the crop window square and at
            // least 1080 by 1080.
            cropImageView.overlayView.setAspectRatioX(1)
            cropImageView.overlayView.setAspectRatioY(1)
            cropImageView.setFixedAspectRatio(true)
            cropImageView.setFixedAspectRatio(true)
            cropImageView.overlayView.cropLimits.minWidth = 1080F
            cropImageView.overlayView.cropLimits.minHeight = 1080F
            // The activity is the click listener, and onClick dispatches on these four view ids.
            tvRotate.setOnClickListener(this@EditCropActivity)
            tvReset.setOnClickListener(this@EditCropActivity)
            ivBack.setOnClickListener(this@EditCropActivity)
            ivDone.setOnClickListener(this@EditCropActivity)
            loadingView.hide()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                setResult(DEFAULT_VALUE)
                onBackPressed()
            }

            R.id.tv_rotate -> {
                with(binding as ActivityEditCropBinding) {
                    cropImageView.rotateImage(-90)
                }
            }

            R.id.tv_reset -> {
                with(binding as ActivityEditCropBinding) {
                    // Restore the initial zoom, offset and orientation, then reset the crop window
                    with(cropImageView) {
                        scale = 1f
                        translateX = 0f
                        translateY = 0f
                        scaleType = defaultScaleType
                        isRotated = false
                        isFlipped = false
                        // Recomputes the layout at the view's current size after the zoom, offset
                        // and rotation fields above have been reset.
                        updateLayout(width, height, false, false)
                        overlayView.apply {
                            // The crop window is reset and deactivated only when cropping is
                            // enabled.
                            if (isCropEnabled) {
                                this.resetCrop()
                                invalidate()
                                this.setCropActive(false)
                            }
                        }
                    }
                }
            }

            R.id.iv_done -> {
                val croppedImage = with(binding as ActivityEditCropBinding) {
                    // If this returns null, nothing happens and the activity stays open.
                    cropImageView.getCroppedImage()
                }
                croppedImage?.let {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            // The loading view must be touched on the main thread, so it is shown
                            // before the disk work starts.
                            withContext(Dispatchers.Main) {
                                with(binding as ActivityEditCropBinding) {
                                    loadingView.show()
                                }
                            }
                            val tmpFileName = "temp_crop_" + System.currentTimeMillis().toString()
                            val tmpImage = File(filesDir, tmpFileName + ".jpg")
                            // Removes any file already using this millisecond-based name, so
                            // createNewFile starts from an empty file.
                            if (tmpImage.exists()) {
                                tmpImage.delete()
                            }
                            tmpImage.createNewFile()
                            // The stream is closed by use even if compress throws.
                            FileOutputStream(tmpImage).use { stream ->
                                it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            }
                            withContext(Dispatchers.Main) {
                                // The path is added to the activity's own launch intent, which is
                                // then returned with RESULT_OK.
                                setResult(RESULT_OK, intent.putExtra("path", tmpImage.path))
                                onBackPressed()
                            }
                        } catch (ex: Exception) {
                            // On failure no result is set and the activity stays open.
                            ex.printStackTrace()
                        } finally {
                            // Runs after both success and failure, so the loading view is always
                            // hidden again.
                            withContext(Dispatchers.Main) {
                                with(binding as ActivityEditCropBinding) {
                                    loadingView.hide()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
