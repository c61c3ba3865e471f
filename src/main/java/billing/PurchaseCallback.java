package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import payment.PaymentViewModel;
import result.Failed;

/**
 * The store's answer to acknowledging a purchase the server has processed (app.callback.BoundCallback
 * kind 4): a purchase the store did not take as acknowledged turns the view model's purchase state
 * into a failure, with the store's message.
 */
public final class PurchaseCallback implements AcknowledgePurchaseResponseListener {
    /** The store's "OK" response code (BillingClient.BillingResponseCode.OK). */
    private static final int OK = 0;

    public final PaymentViewModel viewModel;

    public PurchaseCallback(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() != OK) {
            viewModel.purchaseState.postValue(new Failed<>(result.getDebugMessage()));
        }
    }
}
