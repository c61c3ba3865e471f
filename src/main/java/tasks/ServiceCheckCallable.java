package tasks;

import app.callbacks4.SubscriptionRepository;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import java.util.concurrent.Callable;

/**
 * A blocking yes/no check of a service, chosen by kind. Kind 2 (the only one the app asks for):
 * whether the account has a subscribed bundle that has not ended, from a fresh account status.
 */
public final class ServiceCheckCallable implements Callable<Boolean> {
    private final Service service;
    private final int kind;

    public ServiceCheckCallable(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        if (kind != 2) {
            throw new IllegalArgumentException("Unknown service check " + kind);
        }
        SubscriptionStatus status = SubscriptionRepository.fetchAccountStatus(service);
        return status != null && status.isActive();
    }
}
