package locket.live.ui.friends.addFriendPage.ui

import android.app.Dialog
import android.view.View

/** A click that runs [action]; for type 3 (a dialog's confirm button) the dialog [target] is dismissed first. */
class MultiActionClickListener(private val type: Int, private val target: Any, private val action: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 3) (target as Dialog).dismiss()
        action()
    }
}
