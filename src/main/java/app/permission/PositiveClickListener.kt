/*
 * Positive-button listener that asks the responder to open settings for its chain.
 */
package app.permission

import android.content.DialogInterface

internal class PositiveClickListener(private val responder: PermissionResponder,
																		 private val chain: PermissionChain) : DialogInterface.OnClickListener  {

	override fun onClick(dialog: DialogInterface, which: Int) {
		responder.onOpenSettings(chain)
	}

}
