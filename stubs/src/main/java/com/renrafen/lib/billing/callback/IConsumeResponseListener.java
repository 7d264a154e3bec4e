// Stand-in for the unserved com.renrafen.lib billing library: consume result listener (used as a Play Billing ConsumeResponseListener).
package com.renrafen.lib.billing.callback;

import com.android.billingclient.api.ConsumeResponseListener;

public interface IConsumeResponseListener extends ConsumeResponseListener {
}
