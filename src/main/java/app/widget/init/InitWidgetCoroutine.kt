package app.widget.init

import app.billing.BillingWrapper
import app.core.AppCoroutineScope
import kotlinx.coroutines.launch

class InitWidgetCoroutine {
    suspend operator fun invoke() {
        BillingWrapper.init()
    }

    companion object {
        /** Runs the widget start-up work on the app's coroutine scope. */
        fun start() {
            AppCoroutineScope.launch { InitWidgetCoroutine()() }
        }
    }
}
