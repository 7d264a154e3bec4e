/*
 * Once a result arrives, this closes the capture dialog without its exit animation and, on
 * success, posts true to RelationPageNotifier; it always returns true.
 */
package locket.live.ui.dialog

import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.ui.friends.relationPage.RelationPageNotifier

class DismissOnResultCallback(
    private val fragment: CaptureDialogFragment
) : Function1<Boolean, Boolean> {
    override fun invoke(isSuccess: Boolean): Boolean {
        // The as? cast yields null when there is no dialog or it is not a bottom sheet, and then
        // no dismissal happens.
        val dialog = this.fragment.dialog as? BottomSheetDialog
        if (dialog != null) {
            dialog.dismissWithAnimation = false
            dialog.dismiss()
        }
        if (isSuccess) {
            RelationPageNotifier.post(true)
        }
        return true
    }
}
