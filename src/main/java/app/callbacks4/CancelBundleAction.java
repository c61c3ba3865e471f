/*
 * Cancels one user product bundle by sending a "cancel-bundle" XML request with the product id. It
 * runs as an RxJava Action, so finishing without an exception signals success.
 */
package app.callbacks4;

import android.os.Bundle;

import io.reactivex.functions.Action;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;

public final class CancelBundleAction implements Action {

    public final int productId;
    public final Service service;

    public CancelBundleAction(int productId, Service service) {
        this.productId = productId;
        this.service = service;
    }

    /**
     * Sends the id under the "user-product-id" key and ignores the response. Any exception from
     * execute reaches the subscriber as an error.
     */
    @Override
    public final void run() throws Exception {
        int productId1 = productId;
        Service service1 = service;
        Bundle arg = new Bundle();
        arg.putInt("user-product-id", productId1);
        XmlRequest r = new XmlRequest("cancel-bundle", false, false);
        r.setParameters(arg);
        r.execute(service1, null, 30000, 30000);
    }
}
