package app.billing.reflect

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams

/**
 * Looks up the details of the product ids waiting in pendingIds, then runs the follow-up task.
 */
class BillingReflector(private val billingClient: BillingClient) {
    val pendingIds = mutableSetOf<String>()

    fun queryDetails(ids: List<String>, then: Runnable) {
        val params = SkuDetailsParams.newBuilder().setSkusList(ids).setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params) { _, _ -> then.run() }
    }
}
