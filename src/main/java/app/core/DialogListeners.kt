/*
 * Mutable holder for a dialog's optional dismiss and show callbacks.
 */
package app.core

import android.content.DialogInterface

class DialogListeners {
  var onDismissListener: DialogInterface.OnDismissListener? = null
  var onShowListener: DialogInterface.OnShowListener? = null
}
