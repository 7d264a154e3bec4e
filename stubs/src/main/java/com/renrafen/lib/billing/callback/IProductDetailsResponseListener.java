// Stand-in for the unserved com.renrafen.lib billing library: product details query result.
package com.renrafen.lib.billing.callback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface IProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
