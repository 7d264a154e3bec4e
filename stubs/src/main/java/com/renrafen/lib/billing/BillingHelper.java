// Stand-in for the unserved com.renrafen.lib billing library: the fallback ask of another app when its billing provider gives no answer.
package com.renrafen.lib.billing;

import android.content.Context;

public final class BillingHelper {
    private BillingHelper() {
    }

    /** No other channel to another app exists here, so a function it did not report stays locked. */
    public static boolean isFunctionSupported(Context context, String packageName, String functionType) {
        return false;
    }
}
