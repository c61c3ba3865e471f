package onboarding;

import app.callbacks3.DispatchingCallback;
import app.events.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import settings.UserSettings;
import signals.ServiceEvent;

/**
 * Hears a service's word on the user's onboarding (signals.ServiceEvent on the EventBus): onboarding
 * is marked required again and the status is sent to the service's "onboarding" path
 * (app.callbacks3.DispatchingCallback kind 4); {@link #statusSent} gives each status the service took
 * (OnboardingCallbacks kind 1).
 */
public class OnboardingController {
    public final UserSettings settings;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final BehaviorSubject<OnboardingStatus> statusSent = BehaviorSubject.create();

    public OnboardingController(UserSettings settings) {
        this.settings = settings;
        disposables.add(EventBus.instance.observe(ServiceEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingCallback(this)));
    }

    /** Stops hearing service events and cancels a status still being sent. */
    public void dispose() {
        disposables.clear();
    }
}
