/*
 * Dismisses the bound dialog when the observed lifecycle is destroyed; pause events are received
 * but ignored.
 */
package locket.live.base.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import dialog.LifecycleBindingDialog

class LifecycleBaseDialogObserver(val dialog: LifecycleBindingDialog) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        dialog.dismiss()
    }

}
