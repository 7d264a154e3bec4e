/*
 * Holds process-wide mutable state: the current request dialog, a pending code and a weakly held
 * overlay view.
 */
package app.upload

import app.ui.dialogs.FlowRequestDialog
import java.lang.ref.WeakReference

object AppState {
    @JvmField
    var dialog: FlowRequestDialog? = null
    @JvmField
    var pendingCode: String? = null
    @JvmField
    var activityRef: WeakReference<FlowOverlayView<*>>? = null
}
