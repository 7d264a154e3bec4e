// Stand-in for the unserved com.renrafen.lib billing library: purchase flow result.
package com.renrafen.lib.billing.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface IPurchaseResponseListener {
    void onSuccess(int responseCode, List<Purchase> purchases);

    void onFailure(int responseCode, int subResponseCode);
}
