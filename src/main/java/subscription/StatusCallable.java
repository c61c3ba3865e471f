package subscription;

import app.callbacks4.SubscriptionRepository;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import java.util.concurrent.Callable;

/** Fetches the service's account status (blocking); null when the request failed (an empty Maybe). */
public final class StatusCallable implements Callable<SubscriptionStatus> {
    private final Service service;

    public StatusCallable(Service service) {
        this.service = service;
    }

    @Override
    public SubscriptionStatus call() {
        return SubscriptionRepository.fetchAccountStatus(service);
    }
}
