// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which is not
// served here. Only the members the app calls. There is no Play Store to connect to: the client is
// never ready and every query answers "billing unavailable" with no products, so nothing is paid for.
package com.android.billingclient.api;

import java.util.Collections;

/** The connection to the store's billing service. */
public final class BillingClient {
    /** Response code: billing is not available on this device. */
    public static final int BILLING_UNAVAILABLE = 3;

    private boolean ended;

    /** Whether the client is connected to the billing service: never, here. */
    public boolean isReady() {
        return false;
    }

    /** Ends the connection; the client is not used afterwards. */
    public void endConnection() {
        ended = true;
    }

    /** Asks for the details of params' products; answers at once that billing is unavailable. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        String message = ended ? "The billing client was ended." : "Billing is not available on this device.";
        listener.onProductDetailsResponse(new BillingResult(BILLING_UNAVAILABLE, message), Collections.emptyList());
    }

    /** Asks for the user's purchases of one product type ("inapp" or "subs"); answers at once that
     *  billing is unavailable, with no purchases. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        String message = ended ? "The billing client was ended." : "Billing is not available on this device.";
        listener.onQueryPurchasesResponse(new BillingResult(BILLING_UNAVAILABLE, message), Collections.emptyList());
    }

    /** Acknowledges a purchase to the store; answers at once that billing is unavailable. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        String message = ended ? "The billing client was ended." : "Billing is not available on this device.";
        listener.onAcknowledgePurchaseResponse(new BillingResult(BILLING_UNAVAILABLE, message));
    }
}
