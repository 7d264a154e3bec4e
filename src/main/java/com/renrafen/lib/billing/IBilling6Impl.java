/*
 * Implements IBilling6 through a BillingHost. It keeps two caches of ProductDetails, one for
 * subscriptions and one for one-time products, which queryProductDetailAsync fills so that
 * purchases can launch without a fresh query. A purchase records the listener with
 * setCurrentPurchase, then queues a runnable through executeServiceRequest, then reports
 * startPurchaseFlow. The runnable uses a cached entry or queries the product, and either launches
 * the flow or passes a failure to onPurchasesUpdated. Per-call queries hand results straight to
 * the caller's listener and leave the caches alone. When getClient returns null, the queued work
 * does nothing and no callback fires.
 */
package com.renrafen.lib.billing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.billing.callback.CallBackInfo;
import com.renrafen.lib.billing.callback.IProductDetailsResponseListener;
import com.renrafen.lib.billing.callback.IPurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IBilling6Impl implements IBilling6{
    private static final String TAG  = "IBilling6";

    private final BillingHost mBillingHost;
    /**
     * Written from billing callbacks and read by the queued purchase runnable.
     */
    private final List<ProductDetails> mSubSkuDetailsList = new ArrayList<>();
    private final List<ProductDetails> mInAppSkuDetailList = new ArrayList<>();

    public IBilling6Impl(BillingHost billingHost) {
        mBillingHost = billingHost;
    }

    /**
     * Refreshes both caches directly, not through executeServiceRequest. An empty id list skips
     * that type, and a null list throws. A list is replaced only when the response code is 0, so a failed
     * query keeps the previous contents.
     */
    @Override
    public void queryProductDetailAsync(List<String> skuSubsIds, List<String> skuInAppIds) {
        if(skuSubsIds.size() > 0) {
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for(String skuId : skuSubsIds) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuId).setProductType("subs").build());
            }
            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
            params.setProductList(productList);

            BillingClient client = mBillingHost.getClient();
            if (client != null) {
                client.queryProductDetailsAsync(params.build(), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> details) {
                        if(result.getResponseCode() != 0) {
                            return;
                        }
                        // Clearing before adding leaves exactly the latest response, so a refresh
                        // that returns fewer products drops the others.
                        mSubSkuDetailsList.clear();
                        mSubSkuDetailsList.addAll(details);
                    }
                });
            }
        }

        if(skuInAppIds.size() > 0) {
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for(String skuId : skuInAppIds) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuId).setProductType("inapp").build());
            }
            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
            params.setProductList(productList);

            BillingClient client = mBillingHost.getClient();
            if (client != null) {
                client.queryProductDetailsAsync(params.build(), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> details) {
                        if(result.getResponseCode() != 0) {
                            return;
                        }
                        mInAppSkuDetailList.clear();
                        mInAppSkuDetailList.addAll(details);
                    }
                });
            }

        }
    }

    @Override
    public void queryProductDetailsAsync(String skuId, IProductDetailsResponseListener productDetailsResponseListener) {
        List<String> skuList = new ArrayList<>();
        skuList.add(skuId);
        // The item type comes from the host's mapping, which is declared nullable.
        final String itemType = mBillingHost.getBillingTypeById(skuId);
        queryProductDetailsAsync(itemType,skuList,productDetailsResponseListener);
    }

    @Override
    public void queryProductDetailsAsync(String itemType, List<String> skuList, IProductDetailsResponseListener listener) {
        final IProductDetailsResponseListener productDetailsResponseListener = listener;
        final List<String> skus = skuList;
        // Runs only when the host executes it; the result goes straight to the listener and the
        // caches are not touched.
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>(skus.size());
                for (String skuId : skus) {
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(itemType).setProductId(skuId).build());
                }
                QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
                params.setProductList(productList);
                BillingClient client = mBillingHost.getClient();
                if (client != null) {
                    client.queryProductDetailsAsync(params.build(), new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> details) {
                            productDetailsResponseListener.onProductDetailsResponse(result,details);
                        }
                    });
                }

            }
        };
        mBillingHost.executeServiceRequest(queryRequest);
    }

    @Override
    public void initiatePurchaseFlow(Activity activity, String skuId, int offerIndex, IPurchaseResponseListener listener) {
        // The pending purchase is recorded before the flow is queued, and startPurchaseFlow is
        // reported after queuing, not after the flow launches.
        String billingType = mBillingHost.getBillingTypeById(skuId);
        mBillingHost.setCurrentPurchase(listener, skuId, billingType);
        initiatePurchaseFlow(activity, skuId, offerIndex, null, billingType);
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setSkuId(skuId);
        mBillingHost.startPurchaseFlow(callBackInfo);
    }

    @Override
    public void initiatePurchaseFlow(Activity activity, String skuId, String accountId, int offerIndex, IPurchaseResponseListener listener) {
        String billingType = mBillingHost.getBillingTypeById(skuId);
        mBillingHost.setCurrentPurchase(listener, skuId, billingType);
        // The helper's argument order is offerIndex, accountId, billingType, which differs from
        // this method's accountId, offerIndex.
        initiatePurchaseFlow(activity, skuId, offerIndex,accountId,billingType);
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setSkuId(skuId);
        mBillingHost.startPurchaseFlow(callBackInfo);
    }

    /**
     * Copies into finals so the anonymous runnable can capture them.
     */
    public void initiatePurchaseFlow(Activity activity, String skuId, int offerIndex,  @Nullable String accountId, String billingType) {
        final Activity act = activity;
        final String orderSkuId = skuId;
        final int mOfferIndex = offerIndex;
        final String billing = billingType;
        final String mAccountId = accountId;
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                // A cache hit launches immediately; a miss queries just this one product with the
                // same type.
                ProductDetails skuDetails = getSkuDetailsFromCache(billing, orderSkuId);
                if (skuDetails != null) {
                    launchBillingFlow(act, skuDetails, mOfferIndex, mAccountId);
                } else {
                    ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(orderSkuId).setProductType(billing).build());
                    QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
                    params.setProductList(productList);
                    QueryProductDetailsParams queryProductDetailsParams = params.build();
                    BillingClient client = mBillingHost.getClient();
                    if (client != null) {
                        client.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> details) {
                                if (result.getResponseCode() == 0) {
                                    if (details.size() > 0) {
                                        // The first returned product is used for the flow.
                                        launchBillingFlow(act, details.get(0), mOfferIndex, mAccountId);
                                    } else {
                                        // A successful response with no products becomes a result
                                        // with code -4 and the original debug message, sent
                                        // through the same onPurchasesUpdated route as non-zero
                                        // codes.
                                        BillingResult.Builder newBuilder = BillingResult.newBuilder();
                                        newBuilder.setResponseCode(-4); //empty result
                                        newBuilder.setDebugMessage(result.getDebugMessage());
                                        BillingResult newResult = newBuilder.build();
                                        mBillingHost.onPurchasesUpdated(newResult);
                                    }
                                } else {
                                    mBillingHost.onPurchasesUpdated(result);
                                }
                            }
                        });
                    }

                }
            }
        };
        mBillingHost.executeServiceRequest(purchaseFlowRequest);
    }

    @Nullable
    private ProductDetails getSkuDetailsFromCache (String billingType,String skuId) {
        // Only "subs" and "inapp" are searched, so any other type, including null, always misses
        // the cache. Entries are matched by comparing the product id with the id.
        if (Objects.equals(billingType, "subs")){
            if (mSubSkuDetailsList.size() == 0) {
                return null;
            }
            for (ProductDetails skuDetails : mSubSkuDetailsList) {
                if (skuDetails.getProductId().equals(skuId)) {
                    return skuDetails;
                }
            }

        } else if (Objects.equals(billingType, "inapp")) {
            if (mInAppSkuDetailList.size() == 0) {
                return null;
            }
            for (ProductDetails skuDetails : mInAppSkuDetailList) {
                if (skuDetails.getProductId().equals(skuId)) {
                    return skuDetails;
                }
            }
        }

        return null;
    }

    private void launchBillingFlow(Activity activity, ProductDetails skuDetails, int offerIndex, @Nullable String accountId) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetails = skuDetails.getSubscriptionOfferDetails();

        BillingFlowParams.ProductDetailsParams.Builder productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder();
        // setProductDetails first takes the one-time offer's token. A non-empty offer list then
        // overrides it with the offer at offerIndex, so offerIndex must lie within that list; for
        // example, index 1 with two offers picks the second.
        productDetailsParams.setProductDetails(skuDetails);
        if (offerDetails != null) {
            if (!offerDetails.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails offer = offerDetails.get(offerIndex);
                if (offer != null) {
                    productDetailsParams.setOfferToken(offer.getOfferToken());
                }
            }
        }

        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        // An account id is attached only when the caller supplied one.
        if (accountId != null) {
            flowParams.setObfuscatedAccountId(accountId);
        }

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // build() checks that both the product details and an offer token are set.
        productDetailsParamsList.add(productDetailsParams.build());
        flowParams.setProductDetailsParamsList(productDetailsParamsList);

        BillingFlowParams billingFlowParams = flowParams.build();
        // With a null client nothing launches and no failure is reported.
        BillingClient client = mBillingHost.getClient();
        if (client != null) {
            client.launchBillingFlow(activity, billingFlowParams);
        }
    }
}
