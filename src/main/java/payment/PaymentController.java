package payment;

import java.util.Collections;
import java.util.List;

import catalog.Product;

/**
 * What the subscription screen offers once its sources have answered (made by
 * app.payment.SubscriptionCombiner): the store's subscription plans, in the store's order.
 * app.mapping.TaskResultMapper.CONTEXT_CHECKER reads the first plan to remember whether a free trial
 * is available.
 */
public final class PaymentController {

    /** The plans offered, first the one the screen shows first; never null. */
    public final List<Product> products;

    public PaymentController(List<Product> products) {
        this.products = Collections.unmodifiableList(products);
    }
}
