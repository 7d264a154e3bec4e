/*
 * Holds a BillingResult together with its purchase list; getResponseCode reads the code out of the
 * held result.
 */
package com.renrafen.lib.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Immutable pairing of a billing result with its purchase list.
 */
public class PurchasesResult {
    private final BillingResult billingResult;
    private final List<Purchase> list;

    public PurchasesResult(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        this.billingResult = billingResult;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getPurchasesList.
        this.list = list;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    public final List<Purchase> getPurchasesList() {
        return this.list;
    }

    /**
     * Delegates to the held result, which the constructor requires to be non-null.
     */
    public final int getResponseCode() {
        return this.billingResult.getResponseCode();
    }
}
