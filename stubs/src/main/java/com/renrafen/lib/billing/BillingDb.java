// Stand-in for the unserved com.renrafen.lib billing library: bought SKUs, unlocked functions and feature support, kept in SharedPreferences (nothing is bought until a verified purchase or a test records one).
package com.renrafen.lib.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class BillingDb {
    private final SharedPreferences prefs;

    public BillingDb(Context context) {
        prefs = context.getSharedPreferences("lib_billing_db", Context.MODE_PRIVATE);
    }

    public boolean isSkuBought(String skuId) {
        return prefs.getBoolean("sku_" + skuId, false);
    }

    public void setSkuBought(String skuId, boolean bought) {
        prefs.edit().putBoolean("sku_" + skuId, bought).apply();
    }

    public boolean isFunctionSpport(String functionType) {
        return prefs.getBoolean("function_" + functionType, false);
    }

    public void setFunctionSupport(String functionType, boolean supported) {
        prefs.edit().putBoolean("function_" + functionType, supported).apply();
    }

    /** 0 unknown, 1 supported, 2 not supported. */
    public int getFeatureSupported(String feature) {
        return prefs.getInt("feature_" + feature, 0);
    }

    public void updateFeatureSupported(String feature, int supported) {
        prefs.edit().putInt("feature_" + feature, supported).apply();
    }
}
