/*
 * Builds the default dialogs shown when a permission needs an explanation or has been permanently
 * denied, and stores optional replacement panels. Each default panel reads its title and message
 * from app resources, uses the platform OK and Cancel strings, and shows a non-cancelable dialog
 * whose buttons report back to the responder with the chain. FragmentActivity hosts get an
 * AppCompat dialog; other activities get the platform AlertDialog with a different listener pair.
 */
package app.permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import locket.live.R

class RationaleDialogHandler {

	/**
	 * Lazy, so each lambda is created on first access; both default panels pass theme 0, which
	 * selects the builder without an explicit theme.
	 */
	val defaultRationalPanel by lazy {
		{ activity: Activity, responder: PermissionResponder, chain: PermissionChain ->
			val title = activity.getString(R.string.title_rationale)
			val positive = activity.getString(android.R.string.ok)
			val negative = activity.getString(android.R.string.cancel)
			val rationale = activity.getString(R.string.rationale_ask)
			showDialog(activity, title, rationale, positive, negative, 0, responder, chain)
		}
	}
	val defaultPermanentlyDeniedPanel by lazy {
		{ activity: Activity, responder: PermissionResponder, chain: PermissionChain ->
			val title = activity.getString(R.string.title_settings_dialog)
			val positive = activity.getString(android.R.string.ok)
			val negative = activity.getString(android.R.string.cancel)
			val rationale = activity.getString(R.string.rationale_ask_again)
			showDialog(activity, title, rationale, positive, negative, 0, responder, chain)
		}
	}

	/**
	 * Both panels are null unless assigned; this class only stores them.
	 */
	var rationalPanel: ((activity: Activity, responder: PermissionResponder, chain: PermissionChain) -> Unit)? = null
	var permanentlyDeniedPanel: ((activity: Activity, responder: PermissionResponder, chain: PermissionChain) -> Unit)? = null

	private fun showDialog(
			activity: Activity, title: String, message: String,
			positiveActionText: String, negativeActionText: String,
			themeResId: Int, responder: PermissionResponder, chain: PermissionChain) {
		// Because setCancelable(false) is set, neither back nor an outside touch dismisses the
		// dialog, so the responder is always told of a choice through one of the two buttons.
		if (activity is FragmentActivity) {
			(if (themeResId > 0) AlertDialog.Builder(activity, themeResId) else AlertDialog.Builder(activity))
					.setTitle(title)
					.setPositiveButton(positiveActionText, PositiveClickListener(responder, chain))
					.setNegativeButton(negativeActionText, NegativeClickListener(responder, chain))
					.setCancelable(false)
					.setMessage(message)
					.create()
					.show()
		} else {
			(if (themeResId > 0) android.app.AlertDialog.Builder(activity, themeResId)
			else android.app.AlertDialog.Builder(activity))
					.setTitle(title)
					.setPositiveButton(positiveActionText, SettingsClickListener(responder, chain))
					.setNegativeButton(negativeActionText, DenyClickListener(responder, chain))
					.setCancelable(false)
					.setMessage(message)
					.create()
					.show()
		}
	}

}
