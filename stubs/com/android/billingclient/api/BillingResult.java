// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing), which is not
// served here. Only the members the app calls.
package com.android.billingclient.api;

/** The answer code of a billing call, with a message for logs. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
