/*
 * Turns each product element into an IapProduct and adds it to the caller's list, filtering
 * subscriptions by expiry. Each flag attribute counts as true only when it is exactly "1".
 */
package app.callbacks4;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.iap.IapProduct;

import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public class IapProductParser implements StartElementListener {
    public final Date cutoffDate;
    public final List products;

    public IapProductParser(Date cutoffDate, List products) {
        this.cutoffDate = cutoffDate;
        this.products = products;
    }

    @Override
    public void start(Attributes attributes) {
        boolean isSubscription;
        IapProduct product = new IapProduct(
                attributes.getValue("product-name"),
                attributes.getValue("sku"),
                isSubscription = "1".equals(attributes.getValue("is-subscription")),
                "1".equals(attributes.getValue("non-consumable")),
                "1".equals(attributes.getValue("is-renewable")),
                attributes.getValue("back-issues"),
                attributes.getValue("internal-bundle-id")
        );

        Date expiryDate = product.expiryDate;
        // Non-subscriptions and subscriptions without an expiry are always kept. A subscription
        // with an expiry is kept only if it expired strictly before cutoffDate: a cutoff on day 10
        // keeps an expiry on day 1 and drops one on day 20 or on day 10.
        if (!isSubscription || expiryDate == null || cutoffDate.after(expiryDate)) {
            products.add(product);
        }
    }
}
