/*
 * Remembers the first product id of the latest purchase in a private SharedPreferences table. When
 * a later purchase query finds no purchases, it shows one dialog offering to open the Play Store
 * subscriptions page. setLastPurchase stores the id and clears the "showed" flag.
 * tryShowNotifyDialog queries through BillingManager, refreshes the stored id when purchases
 * exist, and otherwise shows the dialog if the flag is false, then sets the flag. The dialog
 * therefore appears once per stored purchase, and not at all before a purchase is stored, because
 * the flag defaults to true.
 */
package com.renrafen.lib.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.renrafen.lib.billing.callback.IQueryResponseListener;
import com.renrafen.lib.config.GlobalConfig;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class BillingChecker {
    public static final String KEY_SHOWED = "showed";
    public static final String KEY_SKU = "sku";
    private static final String TAB_NAME = "tab_billing_check";

    /**
     * Each call returns a fresh editor; its edits take effect only after commit or apply.
     */
    private static SharedPreferences.Editor getEditor() {
        return GlobalConfig.getInstance().getGlobalContext().getSharedPreferences(TAB_NAME, Context.MODE_PRIVATE).edit();
    }

    private static SharedPreferences getSP() {
        return GlobalConfig.getInstance().getGlobalContext().getSharedPreferences(TAB_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns without writing for a null purchase or an empty product list. commit writes
     * synchronously, so the flag and id are stored before the method returns.
     */
    @SuppressLint("ApplySharedPref")
    public static void setLastPurchase(Purchase lastPurchase) {
       if(lastPurchase == null) {
           return;
       }
       ArrayList<String> skuList = lastPurchase.getSkus();
       if (skuList.size() <= 0) {
           return;
       }
       // Only the first product id is kept, even when the purchase covers several.
       String purchaseSku = skuList.get(0);
       getSP()
               .edit()
               .putBoolean(KEY_SHOWED, false)
               .putString(KEY_SKU, purchaseSku)
               .commit();
    }


    public static void tryShowNotifyDialog(final Activity activity) {
        BillingManager.getInstance().queryPurchases(new IQueryResponseListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onSkuListResponse(int responseCode, List<Purchase> purchaseList) {
                // A non-zero code or a null list leaves the stored state untouched.
                if(responseCode != 0) {
                    return;
                }
                if(purchaseList == null) {
                    return;
                }

                if (!purchaseList.isEmpty()) {
                    // Only the first purchase in the list is recorded, which re-arms the dialog
                    // for it.
                    setLastPurchase(purchaseList.get(0));
                } else {
                    final SharedPreferences preferences = getSP();
                    // The default of true means that, with nothing stored yet, no dialog is shown.
                    boolean isShowed = preferences.getBoolean(KEY_SHOWED, true);
                    if(isShowed) {
                        return;
                    }

                    // An empty default makes the button open the general subscriptions page.
                    final String sku = preferences.getString(KEY_SKU, "");

                    new AlertDialog.Builder(activity)
                            .setMessage(com.renrafen.lib.billing.impl.R.string._billing_error_fix_info)
                            .setPositiveButton(com.renrafen.lib.billing.impl.R.string._billing_error_fix_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String packageName = GlobalConfig.getInstance().getGlobalContext().getPackageName();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri;
                                    if(!TextUtils.isEmpty(sku)) {
                                        // The product id and package name are appended to the
                                        // query string without encoding.
                                        uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + packageName);
                                    } else {
                                        uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                                    }
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(com.renrafen.lib.billing.impl.R.string._billing_error_fix_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                    // The flag is set as soon as the dialog is shown, not when a button is
                    // pressed, so dismissing the dialog still counts as shown.
                    preferences
                            .edit()
                            .putBoolean(KEY_SHOWED, true)
                            .commit();
                }

            }
        });
    }
}
