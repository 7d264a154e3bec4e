/*
 * Dialog button listener that forwards its chain to responder.onOpenSettings, whichever button
 * index is clicked.
 */
package app.permission

import android.content.DialogInterface

class SettingsClickListener(
    private val responder: PermissionResponder,
    private val chain: PermissionChain
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        responder.onOpenSettings(chain)
    }
}
