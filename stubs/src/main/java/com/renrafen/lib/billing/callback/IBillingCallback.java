// Stand-in for the unserved com.renrafen.lib billing library: billing setup and purchase progress callbacks.
package com.renrafen.lib.billing.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface IBillingCallback {
    void onBeginSetUp();

    void onSetUpFinished(boolean subscriptionSupported, int responseCode);

    void onRetrySetUp();

    void onFirstQueryResponse(int responseCode, List<Purchase> purchases);

    void startPurchaseFlow(CallBackInfo callBackInfo);

    void onPurchaseSuccess(CallBackInfo callBackInfo);

    void onPurchaseFailure(CallBackInfo callBackInfo);
}
