package offers;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.utils.Logger;

import app.content.ContentSource;

/**
 * One offer the user can buy (a subscription or pass of a provider), keyed by its id: the offers
 * screens list them, the external-systems menu sends its id to "profile/ExternalSystems/{id}", and
 * a map of offers is looked up by id (KeyedSelector).
 *
 * <p>Buying goes through the store (Play Billing). The store in this build is a stand-in with no
 * purchase flow, so a purchase never completes: the listener is told nothing was bought.
 */
public class PurchaseOffer {

    private static final String TAG = "PurchaseOffer";

    private final String id;

    public PurchaseOffer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Buys this offer for {@code service}. With {@code forAccount} the purchase is tied to the
     * service's signed-in user; {@code externalId} is the user's id at the offer's provider, when
     * the purchase links an external account. The listener hears whether the offer was bought.
     */
    public void purchase(Activity activity, @Nullable Service service, boolean forAccount,
                         @Nullable String externalId, @Nullable ContentSource.PurchaseListener listener) {
        String account = forAccount && service != null ? service.getUserId() : null;
        Logger.debug(TAG, "purchase " + id + " account=" + account + " external=" + externalId
                + ": the store has no purchase flow, nothing bought");
        if (listener != null) {
            listener.onPurchaseFinished(false);
        }
    }
}
