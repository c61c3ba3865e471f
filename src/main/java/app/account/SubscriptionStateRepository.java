package app.account;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;

import java.util.HashMap;
import java.util.Map;

import app.callbacks4.SubscriptionRepository;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import services.ServiceRepository;

/**
 * The account subscription state of each content service (AppContext.subscriptionRepository): the
 * subscription status the server last reported for the service's account, as a resource that
 * screens observe (the catalog combines it with the bundles on sale). At start the state of the
 * active service is published from the status already on the service, or loaded from the server.
 */
public final class SubscriptionStateRepository {

    /** The content services whose subscriptions are followed. */
    public final ServiceRepository services;

    private final Map<Service, State> states = new HashMap<>();

    public SubscriptionStateRepository(ServiceRepository services) {
        this.services = services;
    }

    /** The subscription state of {@code service} (not loaded until published or loaded). */
    public synchronized State subscriptionState(Service service) {
        State state = states.get(service);
        if (state == null) {
            state = new State();
            states.put(service, state);
        }
        return state;
    }

    /**
     * Loads the subscription status of {@code service}'s account from the server
     * (get-subscription-status): the state shows loading (keeping the status known so far), then the
     * status, or an error that can be retried when the server could not be asked.
     */
    public void load(final Service service) {
        final State state = subscriptionState(service);
        final SubscriptionStatus known = state.current();
        state.publish(new Resource.Loading<>(known));
        SubscriptionRepository.observeStatus(service).subscribe(
                status -> state.publish(new Resource.Success<>(status)),
                error -> state.publish(new Resource.Error<>(error.getMessage() != null ? error.getMessage() : "", true, known, false)));
    }

    /**
     * The subscription state of {@code service}, now and as it changes; asking for it loads the
     * status when it is not loaded yet or the last load failed.
     */
    public Observable<Resource<SubscriptionStatus>> observeSubscriptions(Service service) {
        State state = subscriptionState(service);
        Resource<SubscriptionStatus> current = state.subject.getValue();
        if (current == null || current instanceof Resource.NotLoaded || current instanceof Resource.Failure) {
            load(service);
        }
        return state.subject;
    }

    /** The name SubscriptionViewModel reads the subscription state under: {@link #observeSubscriptions}. */
    public Observable<Resource<SubscriptionStatus>> getSubscriptions(Service service) {
        return observeSubscriptions(service);
    }

    /** One service's subscription state. */
    public static final class State {
        final BehaviorSubject<Resource<SubscriptionStatus>> subject = BehaviorSubject.create();

        /** Makes {@code resource} the service's subscription state; observers get it at once. */
        public void publish(Resource<SubscriptionStatus> resource) {
            subject.onNext(resource);
        }

        @Nullable
        SubscriptionStatus current() {
            Resource<SubscriptionStatus> resource = subject.getValue();
            return resource != null ? resource.getData() : null;
        }
    }
}
