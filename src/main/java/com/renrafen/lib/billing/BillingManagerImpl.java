/*
 * Runs in-app billing for the app. It connects a billing client, caches product details, queries
 * and checks purchases, acknowledges them, and records product and function entitlement in a local
 * BillingDb. init builds the client and the database. When the connection succeeds, it starts a
 * purchase refresh every six hours on a shared handler thread and prefetches product details. A
 * background thread can also collect other billing packages; function checks wait for it through a
 * latch and then ask those packages' content providers. A purchase flow stores the current
 * listener, product id and function type, and onPurchasesUpdated reads that state, verifies
 * signatures, updates entitlement, notifies listeners and clears it. Process callbacks and update
 * listeners sit in lists guarded by read/write locks.
 */
package com.renrafen.lib.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.billing.callback.CallBackInfo;
import com.renrafen.lib.billing.callback.IBillingCallback;
import com.renrafen.lib.billing.callback.IBillingUpdateListener;
import com.renrafen.lib.billing.callback.IConsumeResponseListener;
import com.renrafen.lib.billing.callback.IProductDetailsResponseListener;
import com.renrafen.lib.billing.callback.IPurchaseHistoryRespnseListener;
import com.renrafen.lib.billing.callback.IPurchaseResponseListener;
import com.renrafen.lib.billing.callback.IQueryResponseListener;
import com.renrafen.lib.billing.callback.ISkuDetailsResponseListener;
import com.renrafen.lib.billing.function.BillingFunction;
import com.renrafen.lib.config.GlobalConfig;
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
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.PlayBillingClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;


/**
 * The client sends purchase results here through onPurchasesUpdated, and acknowledgement results
 * through onAcknowledgePurchaseResponse, because this object is registered as both listeners.
 */
@Keep
public class BillingManagerImpl extends BillingManager implements BillingHost,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Starting value of mBillingClientResponseCode; each finished setup attempt replaces it with
     * that attempt's response code.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    private static final int MSG_UPDATE = 1;
    /**
     * Delay between automatic purchase queries, in milliseconds: 6 × 3,600,000 = 21,600,000.
     */
    private static final long TIME = TimeUnit.HOURS.toMillis(6);// 6小时更新一次
    private static final String TAG = "BillingManager";
    /**
     * One thread is shared by every instance and started once in the static block. Its looper is
     * therefore ready when the constructor asks for it; getLooper returns null for a thread that
     * was never started.
     */
    private static final HandlerThread sHandlerThread = new HandlerThread("update_billing_thread");

    static {
        sHandlerThread.start();
    }

    /**
     * Handler on the shared thread that drives the periodic queryPurchases calls.
     */
    private final BillingUpdateHandle mUpdateHandle;
    private final Context mApplicationContext;
    /**
     * Each registered function links a function type to its product ids and to its bound function
     * types.
     */
    private final List<BillingFunction> billingFunctions = new ArrayList<>();
    // 商品id列表
    private final List<String> mInAPPSkuIds = new ArrayList<>();
    /**
     * addFunction appends ids without removing duplicates. getBillingTypeById checks the one-time
     * list first, so an id in both lists resolves to INAPP.
     */
    private final List<String> mSubsSkuIds = new ArrayList<>();
    /**
     * Held for writing while addFunction changes billingFunctions and both id lists.
     */
    private final ReadWriteLock mFeatureTypeLock = new ReentrantReadWriteLock();
    /**
     * Process callbacks. mCallbackLock guards them, and each dispatch method below iterates under
     * its read lock.
     */
    private final List<IBillingCallback> mBillingCallbacks = new ArrayList<>();
    /**
     * Update listeners, guarded by mBillingUpdateListenerLock; duplicates are ignored on register.
     */
    private final List<IBillingUpdateListener> mBillingUpdateListeners = new ArrayList<>();
    private BillingClient mBillingClient;
    /**
     * Response code of the most recent setup attempt.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    @Nullable
    private String BASE_64_ENCODED_PUBLIC_KEY = "";
    //是否查询是否有私有库支持支付，默认查询。
    private boolean needCrossMatrix = true;
    /**
     * Local store for feature support, function support and per-product bought flags. init creates
     * it, or either isFunctionSupport overload creates it on first use.
     */
    private BillingDb mBillingDb;
    /**
     * Latch with a count of one. The background package lookup releases it, and isFunctionSupport
     * waits on it when cross-package checks are on.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Set after the package list is assigned and the latch is released.
     */
    private boolean queryBillingPkgFinished;
    /**
     * True until the first onQueryPurchasesFinished, which clears it and sends
     * onFirstQueryResponse to callbacks exactly once.
     */
    private boolean isFirstQuery = true;
    /**
     * The listener, product id and function type of the purchase in progress. Purchase start sets
     * them, or setCurrentPurchase does; onPurchasesUpdated reads them and resets them to null.
     */
    private IPurchaseResponseListener mPurchaseResponseListener;
    private String mCurrentSkuId; //当前操作的商品id
    private String mCurrentFunctionType;
    private final ReadWriteLock mCallbackLock = new ReentrantReadWriteLock();
    private final ReadWriteLock mBillingUpdateListenerLock = new ReentrantReadWriteLock();
    /**
     * In-memory feature cache: 1 means supported, 2 means not supported, and a missing key or 0
     * means unknown.
     */
    private final ConcurrentHashMap<String, Integer> mIsFeatureSupportedMap =
            new ConcurrentHashMap<>();
    /**
     * Delegate for the product-details calls and the replace-mode purchase calls; it receives this
     * object as its host.
     */
    private final IBilling6 mBilling6 = new IBilling6Impl(this);
    /**
     * Cached subscription details, replaced whenever querySkuDetailAsync gets an OK answer and
     * read by getSkuDetailsFromCache.
     */
    private List<SkuDetails> mSubSkuDetailsList = new ArrayList<>();
    /**
     * Cached one-time product details, filled and read the same way as the subscription cache.
     */
    private List<SkuDetails> mInAppSkuDetailList = new ArrayList<>();
    /**
     * Makes startAutoUpdate schedule the refresh only on the first successful setup.
     */
    private boolean mStarted = false;

    /**
     * Package names from BillingUtils.getBillingPackages. Stays null until the background thread
     * finishes, and always when cross-package checks are off.
     */
    private List<String> mBillingPackages = null;

    /**
     * Takes the context from GlobalConfig, which may be null; init then throws. The handler is
     * bound to the shared thread's looper.
     */
    private BillingManagerImpl() {
        this.mApplicationContext = GlobalConfig.getInstance().getGlobalContext();
        this.mUpdateHandle = new BillingUpdateHandle(sHandlerThread.getLooper());
    }

    /**
     * Same as the two-argument init with cross-package lookup turned on.
     */
    @Override
    public BillingManager init(String key) {
        return init(key, true);
    }

    /**
     * Stores the key and flag, then creates the client, database and latch. The latch must exist
     * before the background thread starts so isFunctionSupport has something to wait on.
     * onBeginSetUp reaches only callbacks added before init. The connection runnable runs only on
     * response code 0: it starts the refresh and prefetches details through the product-details
     * path or the older sku-details path.
     */
    @Override
    public BillingManager init(String key, boolean needCrossMatrix) {
        this.BASE_64_ENCODED_PUBLIC_KEY = key;
        this.needCrossMatrix = needCrossMatrix;
        // The key and flag are already stored when this throws IllegalArgumentException for a
        // missing context.
        if (mApplicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        mBillingClient = new PlayBillingClient(mApplicationContext, this);
        mBillingDb = new BillingDb(mApplicationContext);
        mCountDownLatch = new CountDownLatch(1);
        onBeginSetUp();
        // This runnable is the success action; startServiceConnection runs it before it records
        // the response code.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                startAutoUpdate();
                if (isProductDetailsSupported()) {
                    queryProductDetailAsync(mSubsSkuIds, mInAPPSkuIds);
                } else {
                    querySkuDetailAsync();
                }
            }
        });
        //异步查询是否有私有库支持支付
        if (needCrossMatrix) {
            // Gathering the package list can take time, so it runs off the calling thread. Callers
            // of isFunctionSupport block on the latch until it completes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBillingPackages = BillingUtils.getBillingPackages(mApplicationContext);
                    // The latch is released before the flag is set, so a caller that still sees
                    // the flag as false passes straight through await.
                    mCountDownLatch.countDown();
                    queryBillingPkgFinished = true;
                }
            }).start();
        }
        return this;
    }

    /**
     * Ignores a callback already in the list (by equals) and returns this for chaining.
     */
    @Override
    public BillingManager addProcessCallback(@NonNull IBillingCallback callback) {
        mCallbackLock.writeLock().lock();
        if (!mBillingCallbacks.contains(callback)) {
            mBillingCallbacks.add(callback);
        }
        mCallbackLock.writeLock().unlock();
        return this;
    }

    /**
     * The same function object is not added twice, but its id lists are appended again on every
     * call.
     */
    @Override
    public BillingManager addFunction(BillingFunction function) {
        mFeatureTypeLock.writeLock().lock();
        if (!billingFunctions.contains(function)) {
            billingFunctions.add(function);
        }
        if (function.getInAppSkuIds() != null) {
            mInAPPSkuIds.addAll(function.getInAppSkuIds());
        }
        if (function.getSubsSkuIds() != null) {
            mSubsSkuIds.addAll(function.getSubsSkuIds());
        }
        mFeatureTypeLock.writeLock().unlock();
        return this;
    }

    /**
     * Returns the bound function types of the first function whose type equals the argument, or
     * null when none matches.
     */
    private String[] getBindFunctions(String function) {
        for (BillingFunction billingFunction : billingFunctions) {
            if (billingFunction.getFunctionType().equals(function)) {
                return billingFunction.getBindFunctions();
            }
        }
        return null;
    }

    /**
     * Checks the local database first, then other billing packages, then each bound function the
     * same way, and stops at the first true. Can block the calling thread on the latch until the
     * background package lookup finishes. Example: type A bound to {B, C}, where A and B are false
     * and C is true, returns true without checking anything after C.
     */
    @Override
    public boolean isFunctionSupport(String billingType) {
        Context context = mApplicationContext;

        if (context == null) {
            return false;
        }

        // Cross-package checks are wanted but init never created the latch. Returns false here
        // rather than calling await on null.
        if (needCrossMatrix && !queryBillingPkgFinished && mCountDownLatch == null) {
            // still need to check cross matrix and query is not finished yet
            return false;
        }

        // Creates the database on demand when init has not run.
        if (mBillingDb == null) {
            mBillingDb = new BillingDb(context);
        }

        // If the wait is interrupted, the trace is printed and the check goes on with whatever
        // mBillingPackages holds at that moment, possibly null.
        if (needCrossMatrix && !queryBillingPkgFinished) {
            try {
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Checks the requested type before any bound type.
        boolean isSupported = queryFunctionSupported(billingType);

        if (!isSupported) {
            String[] functions = getBindFunction(billingType);
            if (functions != null) {
                for (String function : functions) {
                    boolean ret = queryFunctionSupported(function);
                    if (ret) {
                        isSupported = true;
                        break;
                    }
                }
            }
        }

        return isSupported;
    }
    /**
     * Same lookup as getBindFunctions; isFunctionSupport uses this one.
     */
    private String[] getBindFunction(String function) {
        for (BillingFunction billingFunction : billingFunctions) {
            if (billingFunction.getFunctionType().equals(function)) {
                return billingFunction.getBindFunctions();
            }
        }
        return null;
    }

    private boolean queryFunctionSupported(String billingType) {
        boolean isSupported = mBillingDb.isFunctionSpport(billingType);
        if (!this.needCrossMatrix) {
            return isSupported;
        }
        if (!isSupported) {
            String functions[] = new String[]{billingType};
            if (mBillingPackages != null) {
                for (String packageName : mBillingPackages) {
                    // The app's own package is skipped because its answer already came from the
                    // local database.
                    if (packageName.equals(mApplicationContext.getPackageName())) {
                        continue;
                    }
                    Cursor cursor = null;
                    try {
                        // A provider that is missing or throws is only logged. The cursor stays
                        // null and the BillingHelper fallback below answers for that package.
                        cursor = mApplicationContext.getContentResolver().query(Uri.parse("content://" + packageName + ".billing"), functions, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (cursor != null) {
                        // Each row overwrites the result, so the last row decides.
                        // Boolean.parseBoolean returns true only for "true" in any letter case; a
                        // missing column or any other text counts as false.
                        while (cursor.moveToNext()) {
                            int index = cursor.getColumnIndex(billingType);
                            if (index > -1) {
                                isSupported = Boolean.parseBoolean(cursor.getString(index));
                            } else {
                                isSupported = false;
                            }
                        }
                        // Closed before the next package is queried.
                        cursor.close();
                    } else {
                        isSupported = BillingHelper.isFunctionSupported(mApplicationContext, packageName, billingType);
                    }
                    if (isSupported) {
                        break;
                    }
                }
            }
        }

        return isSupported;
    }

    @Override
    public String getBillingTypeById(@NonNull String skuId) {
        if (TextUtils.isEmpty(skuId)) {
            return null;
        }
        for (String id : mInAPPSkuIds) {
            if (skuId.equals(id)) {
                return BillingClient.SkuType.INAPP;
            }
        }

        for (String id : mSubsSkuIds) {
            if (skuId.equals(id)) {
                return BillingClient.SkuType.SUBS;
            }
        }
        Log.e(TAG, "商品Id配置错误");
        return null;
    }

    /**
     * Throws if init has not created the client; the message depends on whether a context exists.
     * Callbacks hear onSetUpFinished after every attempt, success or not.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        if (mBillingClient == null) {
            if (mApplicationContext != null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            } else {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                final int billingResponseCode = billingResult.getResponseCode();
                // 0 is the billing library's OK response code, and only then does the success
                // action run.
                if (billingResponseCode == 0) {
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                mBillingClientResponseCode = billingResponseCode;
                // isSubscriptionSupported calls the client again, so every finished setup also
                // refreshes the cached subscription support.
                BillingManagerImpl.this.onSetUpFinished(isSubscriptionSupported(), billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };

        mBillingClient.startConnection(billingClientStateListener);
    }

    @Override
    public void executeServiceRequest(@NonNull final Runnable runnable) {

        if (mBillingClient != null && mBillingClient.isReady()) {
            runnable.run();
        } else {
            onRetrySetUp();
            startServiceConnection(runnable);
        }
    }

    /**
     * Sends one immediate MSG_UPDATE; the handler then reschedules itself every TIME. mStarted
     * stops a later successful setup from starting the schedule again.
     */
    private void startAutoUpdate() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mUpdateHandle.startAuto();
    }

    //没有调用
    private void stopAutoUpdate() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        mUpdateHandle.stopAuto();
    }

    //没有调用
    private boolean isBillingCanUse() {
        return mBillingClientResponseCode == 0;
    }

    @Nullable
    @Override
    public BillingClient getClient() {
        return mBillingClient;
    }

    @Override
    public boolean isSubscriptionSupported() {
        // "subscriptions" is the billing library's feature string for subscriptions; the answer
        // goes through the same caching as any other feature.
        return isFeatureSupported("subscriptions");
    }

    @Override
    public boolean isProductDetailsSupported() {
        // Asks the client about the feature string given here, with the same caching as any other
        // feature.
        return isFeatureSupported("fff");
    }

    /**
     * Code 0 is stored as 1; codes 3 and -2 are stored as 2. Both go to the database and the map.
     * Any other code falls back to the map, then the database, where 0 counts as 2, and that
     * fallback is not written back. Example: the client returns -1, the map is empty and the
     * database holds 1, so the result is true. Returns false when there is no client.
     */
    @Override
    public boolean isFeatureSupported(String feature) {

        if (mBillingClient == null) {
            return false;
        }

        // Read before the client call, but used only by the fallback branch below.
        Integer cache = mIsFeatureSupportedMap.get(feature);

        BillingResult billingResult = mBillingClient.isFeatureSupported(feature);

        // 1 = supported, 2 = not supported
        int responseCode = billingResult.getResponseCode();
        Integer supported;
        if (responseCode == 0) {
            supported = 1;
        } else if (responseCode == 3 || responseCode == -2) {

            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);

            supported = 2;
        } else {
            // An unknown value (null or 0) in memory sends the lookup to the database, and an
            // unknown value there counts as not supported.
            if (cache == null || cache == 0) {
                cache = mBillingDb.getFeatureSupported(feature);
                if (cache == 0) {
                    cache = 2;
                }
            }
            return cache == 1;
        }

        // Writing to both stores lets a later error response reuse this answer.
        mBillingDb.updateFeatureSupported(feature, supported);
        mIsFeatureSupportedMap.put(feature, supported);
        return supported == 1;
    }

    /**
     * Reads only the local database flag: no cross-package lookup and no bound functions. The
     * context is used only when the database does not exist yet.
     */
    @Override
    public boolean isFunctionSupport(Context context, String functionType) {
        if (mBillingDb == null) {
            mBillingDb = new BillingDb(context);
        }
        return mBillingDb.isFunctionSpport(functionType);
    }

    @Override
    public boolean isSkuBought(String... skuId) {
        if (skuId == null) {
            return false;
        }
        for (String id : skuId) {
            if (mBillingDb != null) {
                return mBillingDb.isSkuBought(id);
            }
        }
        return false;
    }

    /**
     * Sends one async request per type, and only when that type's id list is not empty. The
     * requests carry copies of the id lists. The call does not go through executeServiceRequest,
     * so it expects a connected client; init calls it from the connection success action.
     */
    @Override
    public void querySkuDetailAsync() {
        if (mSubsSkuIds.size() > 0) {
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(new ArrayList<>(mSubsSkuIds))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            mBillingClient.querySkuDetailsAsync(skuDetailsParams,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull final BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {

                            // A failed response leaves the previous cache unchanged.
                            if (billingResult.getResponseCode() != 0) {
                                return;
                            }
                            // The field is not final, so a null value is replaced before the
                            // contents are swapped.
                            if (mSubSkuDetailsList == null) {
                                mSubSkuDetailsList = new ArrayList<>();
                            }
                            // An OK response replaces the whole cache, so a product missing from
                            // the answer drops out of it.
                            mSubSkuDetailsList.clear();
                            mSubSkuDetailsList.addAll(skuDetailsList);
                        }
                    });
        }

        if (mInAPPSkuIds.size() > 0) {
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(new ArrayList<>(mInAPPSkuIds))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            mBillingClient.querySkuDetailsAsync(skuDetailsParams,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull final BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {

                            if (billingResult.getResponseCode() != 0) {
                                return;
                            }
                            if (mInAppSkuDetailList == null) {
                                mInAppSkuDetailList = new ArrayList<>();
                            }
                            // Replaces the one-time cache the same way the subscription branch
                            // does.
                            mInAppSkuDetailList.clear();
                            mInAppSkuDetailList.addAll(skuDetailsList);
                        }
                    });
        }
    }

    @Override
    public void queryProductDetailAsync(List<String> subsSkuIds, List<String> inAppSkuIds) {
        mBilling6.queryProductDetailAsync(subsSkuIds, inAppSkuIds);
    }

    /**
     * Queries one-time purchases first, then subscriptions when they are supported, and collects
     * both into one list. The final result carries the last BillingResult, so when subscriptions
     * are queried it holds the subscription code. Example: one-time returns OK with 2 purchases
     * and subscriptions fail; the list has 2 entries and the code is the subscription error. The
     * listener may be null, as in the periodic refresh.
     */
    @Override
    public void queryPurchases(final IQueryResponseListener listener) {

        executeServiceRequest(new Runnable() {
            @Override
            public void run() {

                QueryPurchasesParams queryPurchasesParams =
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build();

                mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                         @NonNull List<Purchase> purchases) {
                        List<Purchase> purchasesResult = new ArrayList<>();
                        // Purchases from a failed one-time query are left out, but the chain still
                        // goes on.
                        if (billingResult.getResponseCode() == 0) {
                            purchasesResult.addAll(purchases);
                        }

                        // Makes a fresh client call and cache update on every query.
                        if (isSubscriptionSupported()) {
                            QueryPurchasesParams paramsSubs =
                                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build();

                            mBillingClient.queryPurchasesAsync(paramsSubs, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                                     @NonNull List<Purchase> purchases) {

                                    if (billingResult.getResponseCode() == 0) {
                                        purchasesResult.addAll(purchases);
                                    }

                                    onQueryPurchasesFinished(new PurchasesResult(billingResult,
                                            purchasesResult), listener);
                                }
                            });

                        } else {
                            onQueryPurchasesFinished(new PurchasesResult(billingResult,
                                    purchasesResult), listener);
                        }
                    }
                });

            }
        });
    }

    /**
     * A null type throws inside the runnable, on whichever thread runs it, not when this method is
     * called.
     */
    @Override
    public void queryPurchaseHistoryAsync(final String skuType, final IPurchaseHistoryRespnseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                if (skuType == null) {
                    throw new IllegalArgumentException("Product type must be set");
                }
                mBillingClient.queryPurchaseHistoryAsync(skuType, listener);
            }
        });
    }

    @Override
    public void queryProductDetailsAsync(String skuType, IProductDetailsResponseListener listener) {
        mBilling6.queryProductDetailsAsync(skuType, listener);
    }

    @Override
    public void queryProductDetailsAsync(String skuType, List<String> skuIds, final IProductDetailsResponseListener listener) {
        mBilling6.queryProductDetailsAsync(skuType, skuIds, listener);
    }

    /**
     * Wraps one id and takes the type from getBillingTypeById, which is null for an id that was
     * not configured.
     */
    @Override
    public void querySkuDetailsAsync(String skuId, final ISkuDetailsResponseListener listener) {
        ArrayList<String> skuIds = new ArrayList<>();
        skuIds.add(skuId);
        querySkuDetailsAsync(getBillingTypeById(skuId), skuIds, listener);
    }

    /**
     * Passes the client's answer straight to the listener and leaves the caches untouched.
     */
    @Override
    public void querySkuDetailsAsync(final String skuType, final List<String> skuIds, final ISkuDetailsResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                        .setSkusList(new ArrayList<>(skuIds))
                        .setType(skuType)
                        .build();
                mBillingClient.querySkuDetailsAsync(skuDetailsParams,
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull final BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                            }
                        });
            }
        });
    }

    /**
     * A null token throws inside the runnable, not at call time. The listener goes straight to the
     * client.
     */
    @Override
    public void consumePurchases(final String purchaseToken, final IConsumeResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                mBillingClient.consumeAsync(consumeParams, listener);
            }
        });
    }

    /**
     * Ignores a listener that is already registered.
     */
    @Override
    public void registerBillingUpdatesListener(IBillingUpdateListener listener) {
        mBillingUpdateListenerLock.writeLock().lock();
        if (!mBillingUpdateListeners.contains(listener)) {
            mBillingUpdateListeners.add(listener);
        }
        mBillingUpdateListenerLock.writeLock().unlock();
    }

    @Override
    public void unregisterBillingUpdatesListener(IBillingUpdateListener listener) {
        mBillingUpdateListenerLock.writeLock().lock();
        mBillingUpdateListeners.remove(listener);
        mBillingUpdateListenerLock.writeLock().unlock();
    }

    /**
     * Launches from the cached details when this type and id are cached. Otherwise it queries the
     * single id and launches with the first result. An OK answer with no details is reported as
     * code -4 with the query's debug message; a non-OK answer is forwarded unchanged. Both reports
     * go through the one-argument onPurchasesUpdated.
     */
    public void initiatePurchaseFlow(final Activity activity, final String skuId, String sign, @Nullable final String obfuscatedAccountId, final String billingType) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetails skuDetailsFromCache = getSkuDetailsFromCache(billingType, skuId);
                if (skuDetailsFromCache != null) {
                    launchBillingFlow(activity, skuDetailsFromCache, obfuscatedAccountId);
                } else {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(skuId);

                    SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                            .setSkusList(new ArrayList<>(skuList))
                            .setType(billingType).build();

                    mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {

                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                         @Nullable List<SkuDetails> skuDetailsList) {
                            if (billingResult.getResponseCode() == 0) {
                                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                    launchBillingFlow(activity, skuDetailsList.get(0), obfuscatedAccountId);
                                } else {
                                    BillingResult result = BillingResult.newBuilder()
                                            .setResponseCode(-4)
                                            .setDebugMessage(billingResult.getDebugMessage())
                                            .build();
                                    // Through the one-argument overload, -4 becomes both the
                                    // result code and the second code given to the listener's
                                    // onFailure.
                                    BillingManagerImpl.this.onPurchasesUpdated(result);
                                }
                            } else {
                                BillingManagerImpl.this.onPurchasesUpdated(billingResult);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener, id and type are stored before the flow starts so onPurchasesUpdated can report
     * against them. startPurchaseFlow callbacks fire as soon as the request is handed on, which
     * can be before the purchase screen appears.
     */
    @Override
    public void initiatePurchaseFlow(Activity activity, String productId, IPurchaseResponseListener responseListener) {
        mPurchaseResponseListener = responseListener;
        final String billingType = getBillingTypeById(productId);
        mCurrentSkuId = productId;
        mCurrentFunctionType = billingType;

        initiatePurchaseFlow(activity, productId, null, null, billingType);

        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setSkuId(productId);
        startPurchaseFlow(callBackInfo);
    }

    /**
     * Same as the previous overload, but also passes the account id on to the purchase flow
     * parameters.
     */
    @Override
    public void initiatePurchaseFlow(Activity activity, String productId, String obfuscatedAccountId, IPurchaseResponseListener responseListener) {
        mPurchaseResponseListener = responseListener;
        final String billingType = getBillingTypeById(productId);
        mCurrentSkuId = productId;
        mCurrentFunctionType = billingType;

        initiatePurchaseFlow(activity, productId, null, obfuscatedAccountId, billingType);

        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setSkuId(productId);
        startPurchaseFlow(callBackInfo);
    }

    /**
     * Handled entirely by the delegate.
     */
    @Override
    public void initiatePurchaseFlow(Activity activity, String productId, int replaceProductOldMode, IPurchaseResponseListener responseListener) {
        mBilling6.initiatePurchaseFlow(activity, productId, replaceProductOldMode, responseListener);
    }

    /**
     * Handled entirely by the delegate, which receives the old product id and the replace mode.
     */
    @Override
    public void initiatePurchaseFlow(Activity activity, String productId,
                                     String oldProductId, int replaceProductOldMode, IPurchaseResponseListener listener) {
        mBilling6.initiatePurchaseFlow(activity, productId, oldProductId, replaceProductOldMode, listener);
    }

    /**
     * Records the current purchase for flows started outside this class, so onPurchasesUpdated
     * reports them.
     */
    @Override
    public void setCurrentPurchase(@Nullable IPurchaseResponseListener listener, @NonNull String skuId, String functionType) {
        mPurchaseResponseListener = listener;
        mCurrentSkuId = skuId;
        mCurrentFunctionType = functionType;
    }

    /**
     * Keeps only purchases that BillingUtils.isValidPurchase accepts with the stored key. It
     * acknowledges them and refreshes the database flags, then gives the listener the result code
     * and the valid list; the first call also reaches callbacks. Returns null without calling the
     * listener when there is no client.
     */
    private List<Purchase> onQueryPurchasesFinished(@NonNull PurchasesResult purchasesResult, IQueryResponseListener listener) {

        if (mBillingClient == null) {
            return null;
        }

        List<Purchase> validPurchases = new ArrayList<>();
        List<Purchase> purchases = purchasesResult.getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (BillingUtils.isValidPurchase(purchase, BASE_64_ENCODED_PUBLIC_KEY)) {
                    validPurchases.add(purchase);
                }
            }
        }

        updatePurchaseInfo(validPurchases);
        if (listener != null) {
            listener.onSkuListResponse(purchasesResult.getResponseCode(), validPurchases);
        }
        if (isFirstQuery) {
            isFirstQuery = false;
            onFirstQueryResponse(purchasesResult.getResponseCode(), validPurchases);
        }
        return validPurchases;
    }

    /**
     * Acknowledges only purchases in state 1 that are not yet acknowledged. The result comes back
     * to onAcknowledgePurchaseResponse.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase == null) {
            return;
        }

        // 处理未确认的订单
        boolean acknowledged = purchase.isAcknowledged();

        // a pending purchase (state 2) is not acknowledged yet
        boolean isPurchaseStatePurchase = purchase.getPurchaseState() == 1;

        if (acknowledged == false && isPurchaseStatePurchase) {
            String purchaseToken = purchase.getPurchaseToken();

            if (purchaseToken == null) {
                // This exception goes up through updatePurchaseInfo to whoever passed the
                // purchases in.
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        }

    }

    /**
     * Acknowledges first, then recomputes every registered function's database flags from this
     * same list.
     */
    private void updatePurchaseInfo(List<Purchase> validPurchases) {

        for (Purchase purchase : validPurchases) {

            handlePurchase(purchase);

        }

        for (BillingFunction function : billingFunctions) {
            updateFunctionState(validPurchases, function);
        }
    }

    /**
     * For each product id of the function, it is marked bought when any purchase in the list
     * contains it. The function counts as supported when any of its products is bought. Flags are
     * overwritten in both directions from this list alone. Example: products {m, y} and a list
     * containing only y store m=false, y=true and the function as true. A null product list or
     * purchase list leaves the database untouched.
     */
    private void updateFunctionState(List<Purchase> validPurchases, BillingFunction function) {
        String functionType = function.getFunctionType();
        List<String> skuIds = function.getSkuIds();
        boolean isSupported = false;
        if (validPurchases != null && skuIds != null) {
            for (String skuId : skuIds) {
                boolean hasPurchase = false;
                for (Purchase purchase : validPurchases) {
                    for (String productId : purchase.getProducts()) {
                        if (productId.equals(skuId)) {
                            isSupported = true;
                            hasPurchase = true;
                            break;
                        }
                    }

                }
                mBillingDb.setSkuBought(skuId, hasPurchase);
            }
            mBillingDb.setFunctionSupport(functionType, isSupported);
        }
    }

    /**
     * The account id is optional. Nothing happens when there is no client. The outcome arrives
     * later through onPurchasesUpdated.
     */
    private void launchBillingFlow(Activity activity, SkuDetails skuDetails, @Nullable String obfuscatedAccountId) {

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        if (null != obfuscatedAccountId) {
            builder.setObfuscatedAccountId(obfuscatedAccountId);
        }
        BillingFlowParams billingFlowParams = builder.build();

        if (null != mBillingClient) {
            mBillingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }

    /**
     * Searches only the cache for the given type. A null or other type, an empty cache or no match
     * returns null, which makes initiatePurchaseFlow query the id over the network.
     */
    private SkuDetails getSkuDetailsFromCache(String skuType, String skuId) {
        if (Objects.equals(skuType, BillingClient.SkuType.SUBS)) {
            if (mSubSkuDetailsList == null || mSubSkuDetailsList.size() == 0) {
                return null;
            }
            for (SkuDetails skuDetails : mSubSkuDetailsList) {
                if (skuDetails.getSku().equals(skuId)) {
                    return skuDetails;
                }
            }
        } else if (Objects.equals(skuType, BillingClient.SkuType.INAPP)) {
            if (mInAppSkuDetailList == null || mInAppSkuDetailList.size() == 0) {
                return null;
            }
            for (SkuDetails skuDetails : mInAppSkuDetailList) {
                if (skuDetails.getSku().equals(skuId)) {
                    return skuDetails;
                }
            }
        }
        return null;
    }

    @Override
    public List<IBillingCallback> getProcessCallback() {
        List<IBillingCallback> list;
        mCallbackLock.readLock().lock();
        list = new ArrayList<>(mBillingCallbacks);
        mCallbackLock.readLock().unlock();
        return list;
    }

    @Override
    public void openPlayStoreSubscriptions(Context context) {
        String subSkuId = null;
        if (mSubsSkuIds.size() > 0) {
            for (String skuId : mSubsSkuIds) {
                if (isSkuBought(skuId)) {
                    subSkuId = skuId;
                    break;
                }
            }
        }
        String url = "https://play.google.com/store/account/subscriptions";
        if (!TextUtils.isEmpty(subSkuId)) {
            String formatUrl = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
            String packageName = context.getApplicationContext().getPackageName();
            url = String.format(formatUrl, subSkuId, packageName);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
    }

    @Override
    public void onBeginSetUp() {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onBeginSetUp();
        }
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void onFirstQueryResponse(int responseCode, List<Purchase> purchases) {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onFirstQueryResponse(responseCode, purchases);
        }
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void onRetrySetUp() {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onRetrySetUp();
        }
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void startPurchaseFlow(@NonNull CallBackInfo callBackInfo) {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.startPurchaseFlow(callBackInfo);
        }
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void onPurchaseSuccess(CallBackInfo callBackInfo) {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onPurchaseSuccess(callBackInfo);
        }
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void onPurchaseFailure(CallBackInfo callBackInfo) {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onPurchaseFailure(callBackInfo);
        }
        mCallbackLock.readLock().unlock();
    }

    @Override
    public void onSetUpFinished(boolean subSupported, BillingResult billingResult) {
        mCallbackLock.readLock().lock();
        for (IBillingCallback callback : mBillingCallbacks) {
            if (callback == null) {
                continue;
            }
            callback.onSetUpFinished(subSupported, billingResult.getResponseCode());
        }
        mCallbackLock.readLock().unlock();
    }

    /**
     * The result code also serves as the second failure code, and the purchase list is null. An OK
     * result passed here therefore ends as onFailure(-5, 0).
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult) {
        onPurchasesUpdated(billingResult.getResponseCode(), billingResult, null);
    }

    /**
     * Results from the client always carry 0 as the second code.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        onPurchasesUpdated(0, billingResult, purchases);
    }

    /**
     * Builds callback info from the current id and type. On OK it verifies each signature against
     * the stored key, notifies callbacks, updates the database and passes the verified list to the
     * listener. On failure it passes the result code and the second code to the listener and
     * callbacks. The current state is cleared at the end.
     */
    public void onPurchasesUpdated(int quickPurchaseResponseCode, @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setSkuId(mCurrentSkuId);
        callBackInfo.setResponseCode(responseCode);
        callBackInfo.setFunctionType(mCurrentFunctionType);

        if (responseCode == 0) {

            ArrayList<Purchase> validPurchases = new ArrayList<>();

            // This early return skips the reset at the end, so the current listener and ids stay
            // set.
            if (purchases == null) {
                if (mPurchaseResponseListener != null) {
                    mPurchaseResponseListener.onFailure(-5, responseCode);
                }
                return;
            }

            // Checks the signature of the original JSON, which is a different check from the
            // isValidPurchase filter used for queries.
            for (Purchase purchase : purchases) {
                if (BillingUtils.verifyValidSignature(
                        BASE_64_ENCODED_PUBLIC_KEY, purchase.getOriginalJson(), purchase.getSignature())) {
                    validPurchases.add(purchase);
                }
            }

            // Callbacks hear of success whenever the code is OK and an id is current, however many
            // purchases pass verification.
            if (!TextUtils.isEmpty(mCurrentSkuId)) {
                onPurchaseSuccess(callBackInfo);
            }
            updatePurchaseInfo(validPurchases);

            if (!validPurchases.isEmpty()) {
                // The first verified purchase is handed to BillingChecker.
                BillingChecker.setLastPurchase(validPurchases.get(0));
            }

            if (mPurchaseResponseListener != null) {
                // The verified list can be empty even here.
                mPurchaseResponseListener.onSuccess(responseCode, validPurchases);
            }
        } else {
            if (mPurchaseResponseListener != null) {
                // The second code is 0 for results from the client, or equal to the first code for
                // results forwarded from initiatePurchaseFlow.
                mPurchaseResponseListener.onFailure(responseCode, quickPurchaseResponseCode);
            }
            if (!TextUtils.isEmpty(mCurrentSkuId)) {
                onPurchaseFailure(callBackInfo);
            }
        }
        // Clearing makes each listener fire at most once, and makes a later update with no new
        // flow report no id or type.
        mPurchaseResponseListener = null;
        mCurrentSkuId = null;
        mCurrentFunctionType = null;
    }

    @Override
    public void handlePaymentDeclines(Activity activity, InAppMessageResponseListener listener) {
        InAppMessageParams params = InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build();
        mBillingClient.showInAppMessages(activity, params, listener);
    }

    /**
     * Runs on the shared update thread. Each MSG_UPDATE queries purchases with no listener, then
     * schedules the next one after TIME.
     */
    public class BillingUpdateHandle extends Handler {

        private BillingUpdateHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE:
                    queryPurchases(null);
                    // Removing pending messages before sending leaves at most one queued, so
                    // repeated startQuery calls do not stack up refreshes.
                    removeMessages(MSG_UPDATE);
                    sendEmptyMessageDelayed(MSG_UPDATE, TIME);
                    break;
            }
        }

        public void startAuto() {
            startQuery();
        }

        public void startQuery() {
            Message msg = new Message();
            msg.what = MSG_UPDATE;
            // Sent without delay, so the first refresh runs as soon as the thread gets to it.
            sendMessage(msg);
        }

        /**
         * Removes only the queued message; a handleMessage already running still schedules the
         * next one.
         */
        public void stopAuto() {
            removeMessages(MSG_UPDATE);
        }
    }
}
