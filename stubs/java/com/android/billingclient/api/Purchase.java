// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api): a bought product. The stand-in
// BillingClient never reports one.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private Purchase() {
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
