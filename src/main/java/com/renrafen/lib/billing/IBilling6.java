/*
 * Product-details queries and offer-based purchase flows; BillingManager extends this interface
 * and IBilling6Impl implements it on top of a BillingHost.
 */
package com.renrafen.lib.billing;

import android.app.Activity;

import com.renrafen.lib.billing.callback.IProductDetailsResponseListener;
import com.renrafen.lib.billing.callback.IPurchaseResponseListener;

import java.util.List;

public interface IBilling6 {
    /**
     * Takes one list of subscription ids and one list of one-time product ids.
     */
    void queryProductDetailAsync(List<String> skuSubsIds, List<String> skuInAppIds);
    void queryProductDetailsAsync(String skuId, IProductDetailsResponseListener productDetailsResponseListener);
    void queryProductDetailsAsync(String itemType, List<String> skuList, IProductDetailsResponseListener listener);
    /**
     * offerIndex selects which subscription offer of the product is bought.
     */
    void initiatePurchaseFlow(Activity activity, String skuId, int offerIndex, IPurchaseResponseListener listener);
    void initiatePurchaseFlow(Activity activity, String skuId, String accountId, int offerIndex, IPurchaseResponseListener listener);
}
