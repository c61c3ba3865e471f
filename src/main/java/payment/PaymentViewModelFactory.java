package payment;

import com.android.billingclient.api.BillingClient;

import javax.inject.Provider;

/**
 * The app component's binding of the payment view model. The purchase goes through Play Billing
 * (a stand-in in this build, which answers unpaid), like the payment component's own factory.
 */
public final class PaymentViewModelFactory {
    private PaymentViewModelFactory() {
    }

    public static Provider<PaymentViewModel> create(Provider<?> articles, Provider<?> pages, Provider<?> reader,
            Provider<?> dialogs, Provider<?> session, Provider<?> config, Provider<?> downloads,
            Provider<?> resources, Provider<?> prefs) {
        return () -> new PaymentViewModel(new PaymentRepository(new BillingClient()));
    }
}
