package purchases;

import app.billing.BillingController;
import com.android.billingclient.api.Purchase;
import io.reactivex.functions.Action;

/** Handles one purchase the store reported: its products are recorded by the billing controller. */
public final class PurchaseHandler implements Action {
    private final BillingController controller;
    private final Purchase purchase;
    private final boolean isSubs;

    public PurchaseHandler(BillingController controller, Purchase purchase, boolean isSubs) {
        this.controller = controller;
        this.purchase = purchase;
        this.isSubs = isSubs;
    }

    @Override
    public void run() {
        controller.addPurchase(purchase, isSubs);
    }
}
