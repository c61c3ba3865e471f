package purchases;

/** A query for the user's store purchases of one product type ("inapp" or "subs"). */
public final class PurchaseQuery {
    public final String productType;

    public PurchaseQuery(String productType) {
        this.productType = productType;
    }
}
