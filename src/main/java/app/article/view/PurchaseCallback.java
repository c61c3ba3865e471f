/*
 * Handles the outcome of a purchase started from a PaymentConfirmationFragment. As a Consumer it
 * takes a Throwable, hides the progress dialog and shows the message in an error alert. As a
 * purchase listener, on success it reports price and currency, marks the purchase completed, logs
 * the product and shows the receipt; an unsuccessful purchase does nothing. The int given to the
 * constructor is not kept.
 */
package app.article.view;

import com.evsanor.dravino.android.core.GetIssuesResponse;

import analytics.PaymentTracker;
import app.injection.AppContext;
import app.content.ContentSource;
import com.evsanor.dravino.android.core.utils.Logger;

public final class PurchaseCallback implements ContentSource.PurchaseListener, io.reactivex.functions.Consumer {

    public final PaymentConfirmationFragment owner;
   public PurchaseCallback(PaymentConfirmationFragment paramPaymentConfirmationFragment, int paramInt) {
        this.owner = paramPaymentConfirmationFragment;   }

    @Override
    public void accept(Object paramObject) {
        // Anything other than a Throwable passed here throws ClassCastException.
        Throwable localThrowable = (Throwable)paramObject;
        BaseController localBaseController = this.owner;
        localBaseController.hideProgressDialog();
        localBaseController.showErrorAlertDialog(localThrowable.getMessage());

    }

    @Override
    public void onPurchaseFinished(boolean paramBoolean) {
        PaymentConfirmationFragment paymentConfirmationFragment = owner;
        if (paramBoolean) {
            PaymentTracker tracker = AppContext.getInstance().paymentTracker;
            double price = paymentConfirmationFragment.getIssuesResponse.getPrice();
            GetIssuesResponse response = paymentConfirmationFragment.getIssuesResponse;
            // Empty is the default; if the lookup throws, the default is kept, and otherwise
            // whatever get returns is passed on.
            String str = "";
            try {
                str = response.attributes.get("price-currency");
            } catch (Exception e) {
                // the currency stays empty when it cannot be read
            }
            // Price and currency are tracked before the completion event and the log line; the
            // receipt is shown last.
            tracker.trackPurchase(price, str);
            AppContext.getInstance().paymentTracker.trackPurchaseCompleted();
            Logger.debug("Payment", "item purchased: " + paymentConfirmationFragment.getIssuesResponse.getProductName() + " " + paymentConfirmationFragment.getIssuesResponse.getProductId());
            paymentConfirmationFragment.showReceipt();
        }
    }
}
