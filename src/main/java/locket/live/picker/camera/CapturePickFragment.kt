/*
 * Shows a camera preview driven by a PreviewCameraEngine tied to the view's lifecycle and reports
 * results through mCallback. onViewCreate wires the buttons. It then either starts the camera at
 * once when permission is held, or shows a dialog and requests permission, handing the dialog to
 * the granted and denied callbacks.
 */
package locket.live.picker.camera

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.support.ClickListener
import app.util.AppUtils
import dialog2.DialogManager
import kotlin.jvm.internal.AndroidUtils
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentCapturePickBinding
import locket.live.ui.dialog.priority.Page
import locket.live.ui.photo.camera.CameraEngine
import locket.live.ui.photo.camera.PreviewCameraEngine

/**
 * Takes one photo for the picker into the "arg_photo_path" file and hands it to mCallback.
 */
class CapturePickFragment : LocketBackPressDispatcherFragment<FragmentCapturePickBinding>() {

    interface Callback {
        fun onCancel()
        fun onPhotoReady(filePath: String)
        fun onPhotoFailed()
    }

    companion object {
        /**
         * Returns before touching the button when the arguments hold no arg_photo_path.
         */
        fun onTakePhotoClick(fragment: CapturePickFragment, v: View) {
            val path = fragment.arguments?.getString("arg_photo_path") ?: return
            // Disabling the shutter first stops a second tap from starting another capture; only a
            // failure turns it back on.
            v.isEnabled = false
            fragment.cameraEngine?.bufferCapture(path, object : CameraEngine.CaptureCallback {
                override fun onStart2() {}
                override fun onProcessing() {}
                override fun onSaved(path: String) {
                    // v.post delivers the result on the main thread through the view's message
                    // queue; the shutter stays disabled after a success.
                    v.post { fragment.mCallback?.onPhotoReady(path) }
                }
                override fun onFailure(throwable: Throwable) {
                    v.post { v.isEnabled = true; fragment.mCallback?.onPhotoFailed() }
                }
            })
        }
    }

    var mCallback: Callback? = null
    var hasRequestCamera = false
    private var cameraEngine: PreviewCameraEngine? = null

    override fun hasMergeTitle(): Boolean = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCapturePickBinding =
        FragmentCapturePickBinding.inflate(inflater, container, false)

    override fun onViewCreate(binding: FragmentCapturePickBinding, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { mCallback?.onCancel() }
        binding.galleryButton.setOnClickListener(ClickListener(this, 2))
        binding.flipButton.setOnClickListener { cameraEngine?.switchCamera() }
        binding.flashButton.setOnClickListener { cameraEngine?.toggleFlash() }
        // Created with viewLifecycleOwner on each view creation, so the preview follows the view's
        // lifecycle rather than the fragment's.
        cameraEngine = PreviewCameraEngine(viewLifecycleOwner, viewLifecycleOwner.lifecycle, requireContext(), binding.cameraPreview)
        if (AppUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            hasRequestCamera = true
            startCamera()
        } else {
            val dialog = DialogManager.showDialog(0, -1, Page.CAPTURE)
            // Both callbacks receive the dialog shown just above, so either outcome can act on it.
            AndroidUtils.runWithFragmentPermission(this, Manifest.permission.CAMERA) {
                grantedCallback = CameraGrantedCallback(this@CapturePickFragment, this, dialog)
                deniedCallback = CameraDeniedCallback(this@CapturePickFragment, dialog)
            }
        }
    }

    /**
     * Returning true consumes the back press, leaving the exit to mCallback.onCancel.
     */
    override fun onBackPressed(): Boolean {
        mCallback?.onCancel()
        return true
    }

    /** The hint asks for camera access while it is denied. */
    fun showEnableCamera(show: Boolean) {
        _binding?.hintText?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun startCamera() {
        // Skips binding while the fragment is detached and context is null.
        if (context != null) cameraEngine?.bindCamera()
    }
}
