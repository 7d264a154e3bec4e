// Stand-in for the unserved com.renrafen.lib billing library: its R strings for BillingChecker's dialog (message from the app's resources, buttons from the framework's).
package com.renrafen.lib.billing.impl;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int _billing_error_fix_info = locket.live.R.string._billing_error_fix_info;
        public static final int _billing_error_fix_ok = android.R.string.ok;
        public static final int _billing_error_fix_cancel = android.R.string.cancel;

        private string() {
        }
    }
}
