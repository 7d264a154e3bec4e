package app.widget.init

import app.billing.BillingWrapper

class InitWidgetCoroutine {
    suspend operator fun invoke() {
        BillingWrapper.init()
    }
}
