package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;
import java.util.Map;

import io.reactivex.SingleEmitter;

/**
 * Answers ActionCallback kind 16's product query: every product the billing client returned goes
 * into the map under its product id, and the emitter gets the map (empty when nothing came back,
 * e.g. when the query failed).
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {

    private final SingleEmitter emitter;
    private final Map skuDetailMap;

    public ProductDetailsCallback(SingleEmitter emitter, Map skuDetailMap) {
        this.emitter = emitter;
        this.skuDetailMap = skuDetailMap;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        if (list != null) {
            for (ProductDetails details : list) {
                skuDetailMap.put(details.getProductId(), details);
            }
        }
        emitter.onSuccess(skuDetailMap);
    }
}
