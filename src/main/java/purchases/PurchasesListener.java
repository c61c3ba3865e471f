package purchases;

import com.android.billingclient.api.BillingResult;
import java.util.List;

/** Receives the answer of a {@link PurchaseQuery}: the store's result and the purchases found (null when none could be read). */
public interface PurchasesListener {
    void onPurchasesResult(BillingResult result, List purchases);
}
