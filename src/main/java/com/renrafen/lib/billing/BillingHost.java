package com.renrafen.lib.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.billing.callback.CallBackInfo;
import com.renrafen.lib.billing.callback.IPurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Callback surface that IBilling6Impl uses to reach the owner of the billing connection: it
 * supplies the client, which may be null, and the item type for a product id. It also runs queued
 * requests, records the pending purchase, and receives purchase-start reports and result codes.
 */
public interface BillingHost {

    /**
     * 获取 BillingClient
     */
    @Nullable
    BillingClient getClient();

    void setCurrentPurchase(@Nullable IPurchaseResponseListener responseListener, @NonNull String skuId, @Nullable String billingType);

    void onPurchasesUpdated(@NonNull BillingResult billingResult);

    void startPurchaseFlow(@NonNull CallBackInfo callBackInfo);

    void executeServiceRequest(@NonNull Runnable runnable);

    @Nullable
    String getBillingTypeById(@NonNull String skuId);
}
