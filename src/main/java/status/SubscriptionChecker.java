package status;

import app.callbacks3.CallbackDispatcher;
import app.callbacks4.SubscriptionRepository;
import app.events.EventBus;
import app.events.LoginEvent;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import com.evsanor.dravino.android.core.utils.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * Checks the account's subscription after each sign-in (a LoginEvent with a signed-in service and a
 * result, while the user setting allows it: CallbackDispatcher kind 17) and tells {@link #listener}.
 */
public final class SubscriptionChecker {

    /** Told the account status a check found. */
    public interface Listener {
        void onSubscriptionChecked(Service service, SubscriptionStatus status);
    }

    public static final SubscriptionChecker INSTANCE = new SubscriptionChecker();

    /** Told the outcome of the checks that follow sign-ins; none until set. */
    public Listener listener;

    private SubscriptionChecker() {
        EventBus.INSTANCE.listen(LoginEvent.class).subscribe(new CallbackDispatcher(this));
    }

    /**
     * Fetches service's account status (off the main thread) and tells listener on the main thread;
     * onDone runs after the check, whatever its outcome.
     */
    public void checkSubscription(Service service, Listener listener, Action onDone) {
        SubscriptionRepository.observeAccountStatus(service)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(onDone)
                .subscribe(status -> {
                    if (listener != null) {
                        listener.onSubscriptionChecked(service, status);
                    }
                }, error -> Logger.error("SubscriptionChecker", "Subscription check failed: " + error));
    }
}
