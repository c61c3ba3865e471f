package app.purchase;

import app.article.view.BaseController;
import app.injection.AppContext;
import catalog.StatusResponse;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;

/**
 * The end of a paid order: hides the screen's progress, records the purchase (price and currency as
 * shown) when the service reports success (else shows the service's refusal), ends the order and hands
 * the status to the screen's handler (which shows the receipt on success). {@link #forceFullPurchase} tells that the whole
 * bundle price was charged; it is kept for the handler's caller, nothing here depends on it.
 */
public final class OrderSuccessConsumer implements Consumer<StatusResponse> {
    public final PurchaseHelper helper;
    public final double price;
    public final String currencyCode;
    public final boolean forceFullPurchase;
    public final Function2 stateHandler;

    public OrderSuccessConsumer(PurchaseHelper helper, double price, String currencyCode, boolean forceFullPurchase, Function2 stateHandler) {
        this.helper = helper;
        this.price = price;
        this.currencyCode = currencyCode;
        this.forceFullPurchase = forceFullPurchase;
        this.stateHandler = stateHandler;
    }

    @Override
    public void accept(StatusResponse status) {
        if (helper.b instanceof BaseController) {
            ((BaseController) helper.b).hideProgressDialog();
        }
        if (status != null && status.isOk()) {
            AppContext.getInstance().paymentTracker.trackPurchase(price, currencyCode);
            AppContext.getInstance().paymentTracker.trackPurchaseCompleted();
        } else if (status != null && helper.b instanceof BaseController) {
            // The service turned the payment down: its message (else its status) is shown.
            ((BaseController) helper.b).showErrorAlertDialog(status.message != null ? status.message : status.getStatus());
        }
        helper.t(null);
        stateHandler.invoke(status, null);
    }
}
