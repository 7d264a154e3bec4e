/*
 * Negative-button listener that reports its chain to the responder as permanently denied, whatever
 * button index it receives.
 */
package app.permission

import android.content.DialogInterface

internal class NegativeClickListener(private val responder: PermissionResponder,
																		 private val chain: PermissionChain) : DialogInterface.OnClickListener  {

	override fun onClick(dialog: DialogInterface, which: Int) {
		responder.onPermanentlyDenied(chain)
	}

}
