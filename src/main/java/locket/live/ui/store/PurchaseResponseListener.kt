/*
 * Handles the billing result for buying one store item. onSuccess accepts the purchase only if the
 * result is 0, the list is non-null and some purchase contains the item's sku. It then logs the
 * sale, posts the shared CallBackInfo through BillingWrapper and applies the item. Every other
 * path goes to onFailure, which posts the same info object with a non-OK code. Both paths change
 * info.responseCode before posting it.
 */
package locket.live.ui.store

import android.content.Context
import app.billing.BillingWrapper
import com.renrafen.lib.billing.callback.CallBackInfo
import com.renrafen.lib.billing.callback.IPurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.store.model.IStoreItem
import app.core.UserPropertyTracker

class PurchaseResponseListener(
    private val fragment: StoreFragment,
    private val info: CallBackInfo,
    private val item: IStoreItem,
    private val context: Context
) : IPurchaseResponseListener {

    override fun onFailure(response: Int, subResponse: Int) {
        // A failure never posts OK, which would show the item as bought: a purchase list without
        // this item's sku (response 0) posts ITEM_NOT_OWNED.
        info.responseCode = if (response == BillingClient.BillingResponseCode.OK) BillingClient.BillingResponseCode.ITEM_NOT_OWNED else response
        // The "error" field logs the raw response, so a sku mismatch is logged as "0" even though
        // ITEM_NOT_OWNED is posted.
        UserPropertyTracker.logEvent("theme_buy_fail",
            mapOf("from" to fragment.from, "error" to response.toString())
        )
        BillingWrapper.postCallback(info)
        AndroidUtils.logWithLevel(fragment, "onFailure: $response", 4)
    }

    override fun onSuccess(result: Int, purchases: MutableList<Purchase>?) {
        AndroidUtils.logWithLevel(fragment, "onSuccess: result $result, ${purchases?.size}", 4)
        // Stored before branching; onFailure stores its own code.
        info.responseCode = result
        // 0 is the billing OK response code
        if (result == 0 && purchases != null) {
            // Any purchase in the list that includes the sku is enough, and all other purchases
            // are ignored.
            val matched = purchases.any { it.products.contains(item.skuId) }
            if (!matched) {
                // Passes 0, which onFailure turns into ITEM_NOT_OWNED.
                onFailure(result, 0)
                return
            }
            UserPropertyTracker.logEvent("theme_buy_success", "from", fragment.from)
            // The OK callback is posted before applyItem runs.
            BillingWrapper.postCallback(info)
            fragment.iAction.applyItem(context, item)
        } else {
            // This branch handles a non-zero result, and also result 0 with a null list, which
            // posts ITEM_NOT_OWNED.
            onFailure(result, 0)
        }
    }
}
