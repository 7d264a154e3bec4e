/*
 * Shows a UCropFragment that crops a picked image to a square JPEG, then turns the cropped output
 * Uri into a file path for a CropResultCallback. create and newInstance put the source Uri and the
 * fromActivity flag into the arguments and set the callback on the instance. onViewCreate reads
 * the arguments back and adds the crop child fragment. The confirm button calls cropAndSaveImage,
 * and the result arrives in onCropFinish. That method maps the Uri through several
 * document-provider cases to a path and passes it to handleResult, which notifies the callback and
 * may call onBackPressed.
 */
package locket.live.picker.crop

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.graphics.Bitmap
import android.net.Uri
import android.content.ContentUris
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.core.ActivityUtils
import app.media.picker.CropResultCallback
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentCropPickMediaBinding
import util.DimenUtils

class CropPickMediaFragment :
        LocketBackPressDispatcherFragment<FragmentCropPickMediaBinding>(), UCropFragmentCallback {
    /**
     * Assigned only in showCropFragment; the confirm and rotate handlers check isAdded before
     * using it.
     */
    private lateinit var cropFragment: UCropFragment
    /**
     * Held on the instance rather than in the arguments bundle.
     */
    private var cropCallback: CropResultCallback? = null
    /**
     * Read from the arguments in onViewCreate; when true, a non-null result path leaves this
     * fragment open after the callback runs.
     */
    private var fromActivity = false

    companion object {
        private const val EXTRA_MEDIA_URI = "extra_media_uri"

        fun create(
                uri: Uri,
                cropCallback: CropResultCallback,
                fromActivity: Boolean): CropPickMediaFragment {
            val args = Bundle().apply {
                putBoolean("fromActivity", fromActivity)
                putParcelable(EXTRA_MEDIA_URI, uri)
            }
            return CropPickMediaFragment().apply {
                arguments = args
            }.also { it.cropCallback = cropCallback }
        }

        @JvmStatic
        fun newInstance(uri: Uri, cropCallback: CropResultCallback, fromActivity: Boolean): CropPickMediaFragment {
            return create(uri, cropCallback, fromActivity)
        }
    }

    override fun hasMergeTitle() = false

    override fun loadingProgress(loading: Boolean) {
        if (loading) _binding?.loadingView?.show()
        else _binding?.loadingView?.hide()
    }

    /**
     * Always calls the callback first. It then calls onBackPressed for null paths, or whenever
     * fromActivity is false: a path with fromActivity true stays open, while a null path closes in
     * both cases.
     */
    private fun handleResult(path: String?) {
        cropCallback?.onCropResult(path)
        if (path == null || !fromActivity) {
            onBackPressed()
        }
    }

    private fun showCropFragment(uri: Uri) {
        // The timestamp in the name gives each crop its own file in the app's private files
        // directory.
        val destinationUri = Uri.fromFile(
                File(
                        requireContext().filesDir,
                        "temp_crop_${System.currentTimeMillis()}.jpg"
                )
        )

        // withMaxResultSize caps the output at 1080 by 1080 pixels.
        val uCrop = UCrop.of(uri, destinationUri)
                .withMaxResultSize(1080, 1080)

        // JPEG at quality 90, fixed ratio with bottom controls hidden, and a 2x2 grid whose stroke
        // widths are converted from dp.
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(90)
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropGrid(true)
            setCropFrameStrokeWidth(DimenUtils.dpToPx(3))
            setCropGridRowCount(2)
            setCropGridColumnCount(2)
            setCropGridStrokeWidth(DimenUtils.dpToPx(1))
        }
        uCrop.withOptions(options)
                .withAspectRatio(1f, 1f) // Square crop

        // The UCrop intent extras carry the source, destination and options into the fragment's
        // arguments.
        val fragment = UCropFragment.newInstance(uCrop.getIntent(requireContext()).extras)
        cropFragment = fragment
        if (cropFragment.isAdded) {
            childFragmentManager.beginTransaction()
                    .show(cropFragment)
                    .commitAllowingStateLoss()
        } else {
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // accepting that it may not be restored.
            childFragmentManager.beginTransaction()
                    .add(R.id.detail_view, cropFragment, "UCropFragment")
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Reached after cropAndSaveImage finishes. The path is resolved only for RESULT_OK while this
     * fragment still has a context; every other outcome reports null.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult) {
        _binding?.loadingView?.hide()

        with(result) {
            // Refers to this fragment's context, which is null once it has been detached.
            val displayContext = context
            if (mResultCode == Activity.RESULT_OK && displayContext != null) {
                val output = UCrop.getOutput(result.mResultData)
                val resultPath = output?.let {
                    // An external-storage document id such as "primary:DCIM/a.jpg" splits into
                    // "DCIM/a.jpg", which is appended to the external storage directory.
                    if ("com.android.externalstorage.documents" == it.authority) {
                        val docId = DocumentsContract.getDocumentId(it)
                        val split = docId.split(":").toTypedArray()
                        return@let Environment.getExternalStorageDirectory().toString() + File.separator + split[1]
                    }

                    var uri: Uri = it
                    var selection: String? = null
                    var selectionArgs: Array<String>? = null
                    // Expects a numeric document id, which is appended to the public downloads
                    // content Uri.
                    if ("com.android.providers.downloads.documents" == it.authority) {
                        val id = DocumentsContract.getDocumentId(it)
                        uri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                java.lang.Long.valueOf(id)
                        )
                    } else if ("com.android.providers.media.documents" == it.authority) {
                        // A media document id such as "image:42" selects the Images collection and
                        // queries it with _id=42. Types other than image, video or audio keep the
                        // original Uri but still set the selection.
                        val docId = DocumentsContract.getDocumentId(it)
                        val split = docId.split(":").toTypedArray()
                        val type = split[0]

                        if ("image" == type) {
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if ("video" == type) {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == type) {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }

                        selectionArgs = arrayOf(split[1])
                        selection = "_id=?"
                    }

                    if ("content".equals(uri.scheme, ignoreCase = true)) {
                        // For this authority the path is taken from the Uri's last segment, with
                        // no query.
                        if ("com.google.android.apps.photos.content" == uri.authority) {
                            return@let uri.lastPathSegment
                        }

                        // Reads the DATA column of the first matching row; an empty cursor falls
                        // through to null.
                        val projection = arrayOf(MediaStore.Images.Media.DATA)
                        try {
                            val cursor = displayContext.contentResolver?.query(
                                    uri, projection, selection, selectionArgs, null)

                            if (cursor != null) {
                                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                if (cursor.moveToFirst()) {
                                    val path = cursor.getString(columnIndex)
                                    cursor.close()
                                    return@let path
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                        return@let uri.path
                    }

                    // Unknown schemes, empty results and failed queries all end here, and
                    // handleResult then closes the fragment.
                    return@let null
                }

                handleResult(resultPath)
            } else {
                handleResult(null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets both bars to c_0D0D0D; the second argument is true only when night mode is off.
        context?.let { mContext ->
            setStatusBar(R.color.c_0D0D0D, !ActivityUtils.isNightMode(mContext))
            setNavigationBar(R.color.c_0D0D0D, !ActivityUtils.isNightMode(mContext))
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentCropPickMediaBinding {
        return FragmentCropPickMediaBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreate(binding: FragmentCropPickMediaBinding, savedInstanceState: Bundle?) {
        val args = arguments
        val uri = if (args != null) {
            // On API 33 and above the type-safe BundleCompat lookup is used; older versions use
            // the deprecated getParcelable with a safe cast, so a non-Uri value becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(args, EXTRA_MEDIA_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(EXTRA_MEDIA_URI) as? Uri
            }
        } else {
            null
        }
        // Defaults to false when there are no arguments.
        fromActivity = arguments?.getBoolean("fromActivity") ?: false

        // Without a source Uri there is nothing to crop, so the callback receives null and the
        // fragment backs out.
        if (uri == null) {
            handleResult(null)
            return
        }

        // Dark bars are used while cropping; onDestroyView sets them back.
        setStatusBar(R.color.c_0A0A0E, false)
        setNavigationBar(R.color.c_0A0A0E, false)

        with(binding) {
            closeButton.setOnClickListener { onCancelClick(it) }
            confirmButton.setOnClickListener { onConfirmClick(it) }
            // Tapping the preview image rotates the crop rather than opening anything.
            previewImage.setOnClickListener { onRotateClick(it) }
            showCropFragment(uri)
        }
    }

    fun onCancelClick(view: View) {
        handleResult(null)
    }

    fun onConfirmClick(view: View) {
        // Cropping is asynchronous, and the result comes back through onCropFinish.
        if (cropFragment.isAdded) {
            cropFragment.cropAndSaveImage()
        }
    }

    fun onRotateClick(view: View) {
        if (cropFragment.isAdded) {
            // Looks the method up by reflection and turns it by -90 each tap; any failure is
            // printed and leaves the image unrotated.
            try {
                // rotateByAngle is not public in UCropFragment
                val method = cropFragment.javaClass.getDeclaredMethod(
                        "rotateByAngle",
                        Int::class.java
                )
                method.isAccessible = true
                method.invoke(cropFragment, -90)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
