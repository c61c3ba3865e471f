package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import io.reactivex.functions.Consumer;

/**
 * The in-app billing manager. Screens that care about purchases implement {@link Listener}: it is
 * handed the list of the user's purchases. This build has no billing service, so no purchase is
 * ever reported (the user stays unpaid).
 */
public final class BillingManager {

    private final BillingClient billingClient;

    /** A manager of purchases made with {@code billingClient}. */
    public BillingManager(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    /** Tells the store the purchase was handed over (else the store refunds it); {@code callback} hears its answer. */
    public void acknowledge(Purchase purchase, AcknowledgePurchaseResponseListener callback) {
        billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), callback);
    }

    /** Receives the user's purchases (a List) whenever the billing service reports them. */
    public interface Listener extends Consumer<Object> {
    }
}
