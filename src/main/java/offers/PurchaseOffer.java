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
    /**
     * The step of this offer that asked for runtime permissions, continued once they are granted
     * (see {@link #onResult}); set by that step when it asks, null when nothing waits.
     */
    @Nullable
    public Runnable permissionStep;
    /** Who hears the end of the waiting step (told "not bought" when a permission is refused). */
    @Nullable
    public ContentSource.PurchaseListener permissionListener;

    /**
     * The answer to the permissions asked for (the activity's permission results, handed to every
     * offer of the map by app.content.DispatchingConsumer): all granted continues the waiting step;
     * otherwise the offer fails the way a purchase does (nothing bought).
     */
    public void onResult(String[] permissions, int[] grantResults) {
        Runnable step = permissionStep;
        ContentSource.PurchaseListener listener = permissionListener;
        if (step == null) {
            return;
        }
        permissionStep = null;
        permissionListener = null;
        boolean granted = grantResults != null && permissions != null && grantResults.length == permissions.length;
        if (granted) {
            for (int result : grantResults) {
                if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            step.run();
            return;
        }
        Logger.debug(TAG, "purchase " + id + ": permission refused, nothing bought");
        if (listener != null) {
            listener.onPurchaseFinished(false);
        }
    }
}
