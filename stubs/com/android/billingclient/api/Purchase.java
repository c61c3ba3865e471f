// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing), which is not
// served here. Only the members the app calls. The stand-in billing client never completes a
// purchase (billing is unavailable), so the app never receives one of these from it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** A completed store purchase: the product ids (SKUs) it bought. */
public final class Purchase {

    private final ArrayList<String> skus;

    public Purchase(List<String> skus) {
        this.skus = new ArrayList<>(skus);
    }

    /** The store's token of the purchase; the stand-in has none (it never completes a purchase). */
    public String getPurchaseToken() {
        return null;
    }

    /** The product ids of the purchase, in store order. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }
}
