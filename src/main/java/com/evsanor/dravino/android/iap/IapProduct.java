package com.evsanor.dravino.android.iap;

import java.util.Date;

/**
 * An in-app product offered by the service's bundle list (one XML element per product): what the
 * store sells under sku and what the purchase grants.
 */
public class IapProduct {

    public final String productName;
    public final String sku;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    public final boolean renewable;
    /** How far back the purchase reaches into older issues, as the service writes it. */
    public final String backIssues;
    public final String internalBundleId;
    /** When a subscription ends; null while the product has no known end. */
    public Date expiryDate;
    /** The store's description of the product; null until the store's product details are known. */
    public String description;
    /** The store's formatted price; null until the store's product details are known. */
    public String price;

    public IapProduct(String productName, String sku, boolean isSubscription, boolean nonConsumable,
            boolean renewable, String backIssues, String internalBundleId) {
        this.productName = productName;
        this.sku = sku;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.renewable = renewable;
        this.backIssues = backIssues;
        this.internalBundleId = internalBundleId;
    }

    /** The bundle this product sells (null: a single issue). */
    public String getBundleId() {
        return internalBundleId;
    }
}
