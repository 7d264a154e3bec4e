package capturerequest

import locket.live.ui.photo.CaptureFragmentHandle

/** A sticky request for the camera tab's fragment; the fragment answers it with a handle to itself. */
class CaptureFragmentRequest(private val onHandle: (CaptureFragmentHandle) -> Unit) {
    fun respond(handle: CaptureFragmentHandle) = onHandle(handle)
}
