package payment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The store side of in-app payment: the Play Billing client and the product lists its queries take.
 * app.dispatch.ActionCallback queries the details of a list of product ids through it (kind 16),
 * and ends the billing connection when the payment flow stops (kind 15).
 */
public class PaymentRepository {
    public final BillingClient billingClient;

    public PaymentRepository(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    /** One query product per id, all of the given product type ("inapp" or "subs"). */
    public List<QueryProductDetailsParams.Product> buildProductList(List<?> productIds, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>(productIds.size());
        for (Object id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.valueOf(id))
                    .setProductType(productType)
                    .build());
        }
        return products;
    }
}
