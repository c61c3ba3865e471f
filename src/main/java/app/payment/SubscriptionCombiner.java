package app.payment;

import java.util.ArrayList;
import java.util.List;

import app.pricing.PriceTiers;
import catalog.Product;
import com.android.billingclient.api.ProductDetails;
import io.reactivex.functions.Function4;
import payment.PaymentController;
import payment.PaymentViewModel;

/**
 * Joins the four answers the subscription screen waits for (app.callbacks4.ProfileRequestMapper
 * kind 1 zips them in this order: the account's subscriptions, the catalog bundles, the store's
 * subscription products, the price tiers) into the screen's {@link PaymentController}.
 * The plans are the store's subscription products (an empty list when the store or billing is
 * off): each gives its price and, when its first pricing phase is free and more phases follow, its
 * free trial. Nothing reads the account's subscriptions, the bundles or the tiers from the result,
 * so they are not kept.
 */
public final class SubscriptionCombiner
        implements Function4<Object, Object, List<ProductDetails>, PriceTiers, PaymentController> {

    /** The view model whose sources are joined (ProfileRequestMapper passes its this$0). */
    private final PaymentViewModel viewModel;

    /** Which join this is; only 1 (the subscription screen) is made. */
    public final int kind;

    public SubscriptionCombiner(PaymentViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public PaymentController apply(Object subscriptions, Object bundles,
            List<ProductDetails> storeSubscriptions, PriceTiers tiers) {
        if (kind != 1) {
            throw new IllegalStateException("SubscriptionCombiner kind " + kind + " is not known");
        }
        List<Product> plans = new ArrayList<>(storeSubscriptions.size());
        for (ProductDetails details : storeSubscriptions) {
            plans.add(toPlan(details));
        }
        return new PaymentController(plans);
    }

    /** A store subscription as a plan: titled by its product id, priced by its last pricing phase. */
    private static Product toPlan(ProductDetails details) {
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty() && offers.get(0).getPricingPhases() != null) {
            phases.addAll(offers.get(0).getPricingPhases().getPricingPhaseList());
        }
        String trial = null;
        if (phases.size() > 1 && phases.get(0).getPriceAmountMicros() == 0L) {
            trial = phases.get(0).getBillingPeriod();
        }
        String price = null;
        if (!phases.isEmpty()) {
            price = phases.get(phases.size() - 1).getFormattedPrice();
        } else if (details.getOneTimePurchaseOfferDetails() != null) {
            price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        return new Product(details.getProductId(), price, trial);
    }
}
