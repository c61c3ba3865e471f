package app.order;

import com.evsanor.dravino.android.core.net.XmlRequest;

import app.purchase.PurchaseHelper;
import catalog.DetailedStatus;
import catalog.StatusResponse;
import io.reactivex.functions.Function;

/**
 * Pays an order created by {@link app.purchase.OrderCallable} ("pay-order" with its id) and answers
 * the service's status: its status text ("ok: ..." on success), message, code and details.
 */
public final class OrderFunction implements Function<String, StatusResponse> {
    public final PurchaseHelper helper;

    public OrderFunction(PurchaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public StatusResponse apply(String orderId) throws Exception {
        XmlRequest request = new XmlRequest("pay-order", false, false);
        request.useCache = false;
        request.addParameter("order-id", orderId);
        final StatusResponse status = new DetailedStatus();
        status.status = "";
        request.root.getChild("status").setEndTextElementListener(body -> status.status = body == null ? "" : body.trim());
        request.root.getChild("message").setEndTextElementListener(body -> status.message = body);
        request.root.getChild("error-code").setEndTextElementListener(body -> status.code = body);
        request.root.getChild("details").setEndTextElementListener(body -> status.details = body);
        request.execute(helper.service);
        return status;
    }
}
