/*
 * Abstract billing facade that declares setup hooks, purchase and product queries, purchase flows,
 * consumption and feature checks, and inherits the offer-based calls of IBilling6. Callers reach
 * the concrete class through getInstance, which delegates to ImplUtil, so which implementation
 * runs is decided there. @Keep stops code shrinking from removing or renaming the class that
 * ImplUtil looks up. The hooks from onFirstQueryResponse to onPurchaseFailure are the lifecycle
 * points the implementation reports through. Listeners added with registerBillingUpdatesListener
 * should be removed with unregisterBillingUpdatesListener.
 */
package com.renrafen.lib.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.renrafen.lib.billing.callback.CallBackInfo;
import com.renrafen.lib.billing.callback.IBillingCallback;
import com.renrafen.lib.billing.callback.IBillingUpdateListener;
import com.renrafen.lib.billing.callback.IConsumeResponseListener;
import com.renrafen.lib.billing.callback.IPurchaseHistoryRespnseListener;
import com.renrafen.lib.billing.callback.IPurchaseResponseListener;
import com.renrafen.lib.billing.callback.IQueryResponseListener;
import com.renrafen.lib.billing.callback.ISkuDetailsResponseListener;
import com.renrafen.lib.billing.function.BillingFunction;
import com.renrafen.lib.protocol.impl.ImplUtil;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.InAppMessageResponseListener;

import java.util.List;

@Keep
public abstract class BillingManager implements IBilling6 {

    public abstract BillingManager init(String base64Key);

    /**
     * Same as the one-argument init, plus a flag passed through to the implementation.
     */
    public abstract BillingManager init(String base64Key, boolean onceAcknowledge);

    public abstract BillingManager addFunction(BillingFunction function);

    public abstract BillingManager addProcessCallback(@NonNull IBillingCallback callback);


    /**
     * BillingChecker relies on this call reporting a response code, with 0 meaning success, plus
     * the purchase list.
     */
    public abstract void queryPurchases(IQueryResponseListener responseListeners);

    public abstract void querySkuDetailsAsync(String itemType, ISkuDetailsResponseListener listener);

    public abstract void querySkuDetailsAsync(String itemType, List<String> skuList, ISkuDetailsResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(String itemType, IPurchaseHistoryRespnseListener listener);

    public abstract void handlePaymentDeclines(Activity activity, InAppMessageResponseListener params);

    public abstract List<IBillingCallback> getProcessCallback();

    public abstract void registerBillingUpdatesListener(IBillingUpdateListener responseListener);

    public abstract void unregisterBillingUpdatesListener(IBillingUpdateListener responseListener);

    public abstract void onFirstQueryResponse(int responseCode, List<Purchase> purchases);

    public abstract void onBeginSetUp();

    public abstract void onSetUpFinished(boolean isSuccessful, BillingResult billingResult);

    public abstract void onRetrySetUp();

    /**
     * Success and failure reports carry a CallBackInfo; IBilling6Impl fills in only the product id
     * before calling startPurchaseFlow.
     */
    public abstract void onPurchaseSuccess(CallBackInfo callBackInfo);

    public abstract void onPurchaseFailure(CallBackInfo callBackInfo);

    public abstract void startPurchaseFlow(CallBackInfo callBackInfo);

    public abstract void initiatePurchaseFlow(Activity activity, String skuId, IPurchaseResponseListener purchaseResponseListener);

    /**
     * Overload that also takes the product id of an earlier purchase.
     */
    public abstract void initiatePurchaseFlow(Activity activity, String skuId, String oldSkuId, IPurchaseResponseListener purchaseResponseListener);

    public abstract boolean isFunctionSupport(String feature);

    public abstract boolean isFeatureSupported(String feature);

    public abstract void querySkuDetailAsync();

    public abstract void consumePurchases(String purchaseToken, IConsumeResponseListener consumeResponseListener);

    /**
     * Takes any number of product ids.
     */
    public abstract boolean isSkuBought(String... skuItems);

    public abstract boolean isFunctionSupport(Context context, String skuId);

    public abstract boolean isProductDetailsSupported();

    public abstract boolean isSubscriptionSupported();


    public abstract void openPlayStoreSubscriptions(Context context);

    /**
     * Returns whatever ImplUtil resolves for this class; this class holds no instance of its own.
     */
    public static BillingManager getInstance() {
        return ImplUtil.getInstance(BillingManager.class);
    }
}
