package app.purchase;

import com.evsanor.dravino.android.core.net.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;


/**
 * Creates the order of a bundle purchase on the service ("create-order", account id, the bundle of a
 * single title when one was picked, and the expiry of the price that was shown). Answers the order
 * id and keeps it in the helper; fails with the server's error when no order was created.
 */
public final class OrderCallable implements Callable<String> {
    public final PurchaseHelper helper;
    public final int accountId;
    public final String bundleId;
    public final Date priceExpire;

    public OrderCallable(PurchaseHelper helper, int accountId, String bundleId, Date priceExpire) {
        this.helper = helper;
        this.accountId = accountId;
        this.bundleId = bundleId;
        this.priceExpire = priceExpire;
    }

    @Override
    public String call() throws Exception {
        XmlRequest request = new XmlRequest("create-order", false, false);
        request.useCache = false;
        android.os.Bundle params = new android.os.Bundle();
        params.putString("account-id", String.valueOf(accountId));
        if (bundleId != null) {
            params.putString("bundle-id", bundleId);
        }
        if (priceExpire != null) {
            params.putString("price-expire", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(priceExpire));
        }
        request.setParameters(params);
        final String[] orderId = new String[1];
        final String[] error = new String[1];
        request.root.getChild("orderId").setEndTextElementListener(body -> orderId[0] = body == null ? null : body.trim());
        request.root.getChild("error").setEndTextElementListener(body -> error[0] = body);
        request.execute(helper.service);
        String id = orderId[0];
        if (id == null || id.isEmpty()) {
            throw new IllegalStateException(error[0] != null ? error[0] : "No order was created");
        }
        helper.t(id);
        return id;
    }
}
