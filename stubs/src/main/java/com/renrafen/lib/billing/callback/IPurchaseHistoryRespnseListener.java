// Stand-in for the unserved com.renrafen.lib billing library: purchase history listener (used as a Play Billing PurchaseHistoryResponseListener).
package com.renrafen.lib.billing.callback;

import com.android.billingclient.api.PurchaseHistoryResponseListener;

public interface IPurchaseHistoryRespnseListener extends PurchaseHistoryResponseListener {
}
