package locket.live.ui.photo

/** The camera tab's fragment, handed to whoever posted a CaptureFragmentRequest. */
class CaptureFragmentHandle(val fragment: SquareCaptureFragment)
