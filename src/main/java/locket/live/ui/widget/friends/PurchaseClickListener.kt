/*
 * Handles the buy action of a store-item apply dialog. With a network connection it starts a
 * billing purchase flow for the item's sku on the activity held by ActivityHolder; otherwise it
 * shows a no-network toast. The nested listener records the billing response code on a
 * CallBackInfo and posts it through BillingWrapper. It always posts on failure, and on success
 * only when a returned purchase includes the item's sku. onApply and cancel do nothing.
 */
package locket.live.ui.widget.friends

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.billing.BillingWrapper
import app.core.NetworkUtils
import app.core.showToast
import locket.live.ui.widget.friends.StoreItemApplyDialog
import com.renrafen.lib.billing.BillingManager
import com.renrafen.lib.billing.callback.CallBackInfo
import com.renrafen.lib.billing.callback.IPurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import locket.live.R
import locket.live.ui.store.model.IStoreItem
import lifecycle.ActivityHolder

class PurchaseClickListener(activity: Activity, private val storeItem: IStoreItem): StoreItemApplyDialog.PurchaseClickListener {
    /**
     * Only a context is kept, for the network check; the purchase flow uses the activity from
     * ActivityHolder instead.
     */
    private val context: Context = activity

    override fun onApply() {

    }

    override fun onPurchase() {
        if (NetworkUtils.checkNetwork(context, false)) {
            val callBackInfo = CallBackInfo()
            callBackInfo.skuId = storeItem.skuId
            //Launch purchase flow here
            run requestPurchase@{
                // The listener gets this same CallBackInfo with skuId already set, so every posted
                // result carries the sku.
                BillingManager.getInstance().initiatePurchaseFlow(ActivityHolder.activityRef?.get() as Activity?, storeItem.skuId, PurchaseResponseListener(callBackInfo, storeItem))
            }
        } else {
            showToast(
                R.string.main_purchase_no_network, Toast.LENGTH_SHORT
            )
        }
    }

    override fun cancel() {

    }
    /**
     * Listener of purchase event
     */
    class PurchaseResponseListener(
        private val info: CallBackInfo,
        private val item: IStoreItem
    ) : IPurchaseResponseListener {
        override fun onSuccess(responseCode: Int, purchases: List<Purchase>?) {
            info.responseCode = responseCode
            // An OK code with a null purchase list is handled as a failure and routed to onFailure
            // with sub-error 0.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                var isMatchItem = false
                for (purchase in purchases) {
                    if (purchase.products.contains(item.skuId)) {
                        isMatchItem = true
                        break
                    }
                }
                // If no purchase contains the sku, nothing is posted even though the code was OK.
                if (isMatchItem) {
                    BillingWrapper.postCallback(info)
                }
            } else {
                onFailure(responseCode, 0)
            }
        }

        override fun onFailure(responseCode: Int, subErrorCode: Int) {
            // info carries the failure's code, never the default 0 (OK), which would show the item as bought.
            info.responseCode = responseCode
            BillingWrapper.postCallback(info)
        }

    }
}
