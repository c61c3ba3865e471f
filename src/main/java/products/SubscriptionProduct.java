package products;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.registration.Subscription;

import catalog.Product;

/**
 * A plan of the payment options screen that is a subscription: besides what the screen shows
 * (catalog.Product), the subscription the payment screen buys when it is picked
 * (app.ui.click.TaggedClickListener, ActivityUtils.showPaymentFlow).
 */
public class SubscriptionProduct extends Product {
    public final Subscription subscription;

    public SubscriptionProduct(@Nullable String title, @Nullable String description, @Nullable String trialPeriod, Subscription subscription) {
        super(title, description, trialPeriod);
        this.subscription = subscription;
    }
}
