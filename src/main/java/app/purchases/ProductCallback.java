package app.purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import io.reactivex.ObservableEmitter;
import java.util.List;
import kotlin.Pair;

/**
 * Passes the store's purchases of one product type on to the emitter as (purchases, isSubs); a
 * failed query passes an empty list, so the emitter still hears from this type.
 */
public final class ProductCallback implements PurchasesResponseListener {
    private final ObservableEmitter emitter;
    private final boolean isSubs;

    public ProductCallback(ObservableEmitter emitter, boolean isSubs) {
        this.emitter = emitter;
        this.isSubs = isSubs;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        emitter.onNext(new Pair<>(purchases, isSubs));
    }
}
