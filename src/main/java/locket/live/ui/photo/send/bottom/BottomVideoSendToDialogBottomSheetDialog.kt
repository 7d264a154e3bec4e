package locket.live.ui.photo.send.bottom

import android.content.Context
import android.view.MotionEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R

/** The video send sheet: while a send runs, touches are consumed and back shows the sending toast. */
class BottomVideoSendToDialogBottomSheetDialog(private val dialog: VideoSendBottom, context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        if (dialog.sending.get()) true else super.dispatchTouchEvent(ev)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = dialog.runIfNotSending { super.onBackPressed() }
}
