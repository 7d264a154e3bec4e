// Stand-in for the unserved com.renrafen.lib billing library: SKU details query result.
package com.renrafen.lib.billing.callback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface ISkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
