package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import java.util.ArrayList;
import java.util.List;
import purchases.PurchaseQuery;
import purchases.PurchasesListener;

/**
 * Asks the store for product details and for the user's purchases through {@link #client}. A thin
 * wrapper over the billing client: what the store answers is passed on as it is.
 */
public final class BillingHelper {
    public final Client client;

    public BillingHelper(BillingClient billingClient) {
        this.client = new Client(billingClient);
    }

    /** The query products for the given product ids, all of one type ("inapp" or "subs"). */
    public List<QueryProductDetailsParams.Product> buildProducts(List skuList, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (Object sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.valueOf(sku))
                    .setProductType(productType)
                    .build());
        }
        return products;
    }

    /** The billing client's two queries. */
    public static final class Client {
        private final BillingClient billingClient;

        Client(BillingClient billingClient) {
            this.billingClient = billingClient;
        }

        public void requestProductDetails(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            billingClient.queryProductDetailsAsync(params, listener);
        }

        public void requestPurchases(PurchaseQuery query, PurchasesListener listener) {
            billingClient.queryPurchasesAsync(query.productType,
                    (result, purchases) -> listener.onPurchasesResult(result, purchases));
        }
    }
}
