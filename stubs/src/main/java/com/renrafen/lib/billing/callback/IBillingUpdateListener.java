// Stand-in for the unserved com.renrafen.lib billing library: a listener BillingManager registers (no method of it is called).
package com.renrafen.lib.billing.callback;

public interface IBillingUpdateListener {
}
