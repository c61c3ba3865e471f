// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing),
// which is not served here: told how the store answered an acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
