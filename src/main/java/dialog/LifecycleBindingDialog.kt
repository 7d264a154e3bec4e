package dialog

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import locket.live.base.dialog.LifecycleBaseDialogObserver

/**
 * A BindingDialog that is dismissed when the given lifecycle is destroyed.
 */
abstract class LifecycleBindingDialog(context: Context?, lifecycle: Lifecycle?) : BindingDialog<ViewBinding>(context) {
    init {
        lifecycle?.addObserver(LifecycleBaseDialogObserver(this))
    }
}
