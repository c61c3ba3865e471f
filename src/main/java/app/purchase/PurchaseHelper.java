package app.purchase;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The state of one order flow (create the order, pay it, report the outcome): the service it runs
 * against, the screen that started it ({@code b}: a controller or an activity that shows its
 * progress) and the disposables that hold the flow's subscriptions ({@code c}). The order being
 * paid is kept in {@link #orderId} while it runs and cleared ({@code t(null)}) when it ends.
 * The first commit names it {@code androidx.fragment.app.d0_2} (an obfuscated name of the app's).
 */
public final class PurchaseHelper {
    public final Service service;
    /** The screen that started the purchase. */
    public final Object b;
    /** The subscriptions of the flow, disposed with the screen. */
    public final CompositeDisposable c;
    /** The order created for this purchase, null before it exists and after the flow ended. */
    public volatile String orderId;

    public PurchaseHelper(Service service, Object host, CompositeDisposable disposables) {
        this.service = service;
        this.b = host;
        this.c = disposables;
    }

    /** Sets the order being paid; null once the flow has ended (success or failure). */
    public void t(String orderId) {
        this.orderId = orderId;
    }
}
