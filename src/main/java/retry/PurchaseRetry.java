package retry;

import app.subscription.SubscriptionViewModel;

import com.evsanor.dravino.android.core.purchase.BundleProduct;

/**
 * The retry offered when a subscription purchase failed (app.callbacks5.TaggedCallback tag 6): starts
 * the purchase of the same bundle product again.
 */
public final class PurchaseRetry implements Runnable {

    private final SubscriptionViewModel viewModel;
    private final BundleProduct product;
    private final SubscriptionViewModel.CompositeViewModel model;

    public PurchaseRetry(SubscriptionViewModel viewModel, BundleProduct product, SubscriptionViewModel.CompositeViewModel model) {
        this.viewModel = viewModel;
        this.product = product;
        this.model = model;
    }

    @Override
    public void run() {
        viewModel.purchaseSubscription(product, model);
    }
}
