package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the store's billing client for the purchase checks (both product types, "inapp" and
 * "subs") and the products the store reported as bought.
 */
public final class BillingController {
    public final BillingClient billingClient;

    /** Product id -> whether it is a subscription, for each product of the reported purchases. */
    private final Map<String, Boolean> purchasedProducts = new LinkedHashMap<>();

    public BillingController(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    /** Records the products of a purchase the store reported (isSubs: of the "subs" type). */
    public synchronized void addPurchase(Purchase purchase, boolean isSubs) {
        for (String sku : purchase.getSkus()) {
            purchasedProducts.put(sku, isSubs);
        }
    }

    /** The products the store reported as bought so far. */
    public synchronized Map<String, Boolean> getPurchasedProducts() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(purchasedProducts));
    }
}
