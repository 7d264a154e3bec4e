// Stand-in for the Play Store's billing service that the billing library connects to: sells in-app products only, and owns no purchase until a test records one.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects only where the Play Store app (com.android.vending) is installed, as the library does.
 * Products are listed by the ids asked for, without a price. A purchase flow stays open: nobody
 * pays here. Callbacks arrive on the main thread.
 */
public class PlayBillingClient extends BillingClient {
    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    private static final Set<String> acknowledged = ConcurrentHashMap.newKeySet();
    private static final CopyOnWriteArrayList<PlayBillingClient> clients = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile int state = ConnectionState.DISCONNECTED;

    public PlayBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Test hook: the buyer paid; Play keeps the purchase and reports it to the connected apps. */
    public static void recordPurchase(String originalJson, String signature) throws JSONException {
        Purchase purchase = new Purchase(originalJson, signature);
        owned.add(purchase);
        for (PlayBillingClient client : clients) {
            client.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
    }

    /** Purchase tokens the app acknowledged. */
    public static Set<String> acknowledgedTokens() {
        return acknowledged;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private int code() {
        return isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        boolean playStore;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            playStore = true;
        } catch (PackageManager.NameNotFoundException e) {
            playStore = false;
        }
        state = playStore ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        if (playStore) clients.addIfAbsent(this);
        int code = playStore ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
        post(() -> stateListener.onBillingSetupFinished(result(code)));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
        clients.remove(this);
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    /** In-app products only: subscriptions and the newer product details are not offered. */
    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature name gets FEATURE_NOT_SUPPORTED once connected, whereas the library
        // answers OK for features the installed Play Store supports.
        return result(isReady() ? BillingResponseCode.FEATURE_NOT_SUPPORTED : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Returns the connection code and shows no purchase screen; the library opens Play's
        // purchase UI and later reports the outcome to onPurchasesUpdated.
        return result(code());
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        // Every requested id gets an entry, whereas the library returns details only for products
        // set up for the app on Play.
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        int code = code();
        post(() -> detailsListener.onSkuDetailsResponse(result(code), code == BillingResponseCode.OK ? details : null));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        post(() -> detailsListener.onProductDetailsResponse(result(isReady() ? BillingResponseCode.FEATURE_NOT_SUPPORTED : BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        int code = code();
        List<Purchase> purchases = code == BillingResponseCode.OK ? new ArrayList<>(owned) : new ArrayList<>();
        post(() -> purchasesListener.onQueryPurchasesResponse(result(code), purchases));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(), purchasesListener);
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        // Consumed purchases were removed from owned, so they vanish from this history too; Play's
        // history still lists the latest purchase of each product even after it is consumed.
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            for (Purchase purchase : owned) {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        int code = code();
        post(() -> historyListener.onPurchaseHistoryResponse(result(code), code == BillingResponseCode.OK ? records : null));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build(), historyListener);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        int code = isOwned(params.getPurchaseToken()) ? code() : BillingResponseCode.ITEM_NOT_OWNED;
        if (code == BillingResponseCode.OK) acknowledged.add(params.getPurchaseToken());
        post(() -> ackListener.onAcknowledgePurchaseResponse(result(code)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        int code = isOwned(token) ? code() : BillingResponseCode.ITEM_NOT_OWNED;
        if (code == BillingResponseCode.OK) {
            for (Purchase purchase : owned) {
                if (token.equals(purchase.getPurchaseToken())) owned.remove(purchase);
            }
        }
        post(() -> consumeListener.onConsumeResponse(result(code), token));
    }

    private static boolean isOwned(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) return true;
        }
        return false;
    }

    /** Play has no message for this app. */
    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener messageListener) {
        // The listener is never called here, whereas the library reports the outcome of its
        // message check to it.
        return result(code());
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener priceListener) {
        post(() -> priceListener.onPriceChangeConfirmationResult(result(isReady() ? BillingResponseCode.FEATURE_NOT_SUPPORTED : BillingResponseCode.SERVICE_DISCONNECTED)));
    }
}
