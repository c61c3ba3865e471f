// Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient:billing),
// which is not served here.
package com.android.billingclient.api;

import java.util.List;

/** Receives the answer of {@link BillingClient#queryPurchasesAsync}. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
