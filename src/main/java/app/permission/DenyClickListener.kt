/*
 * Dialog button listener that reports its chain through responder.onPermanentlyDenied, whichever
 * button index is clicked.
 */
package app.permission

import android.content.DialogInterface

class DenyClickListener(
    private val responder: PermissionResponder,
    private val chain: PermissionChain
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        responder.onPermanentlyDenied(chain)
    }
}
