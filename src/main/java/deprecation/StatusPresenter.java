package deprecation;

import androidx.lifecycle.MutableLiveData;

import app.callbacks3.CallbackDispatcher;
import app.events.EventBus;
import app.events.LoginEvent;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import subscription.StatusCallable;

/**
 * Presents the account status of the signed-in service on the publications deprecation notice. Each
 * LoginEvent (CallbackDispatcher kind 20) drops the running load, takes the event's service and calls
 * {@link #update()}, which loads that service's account status again and posts it to {@link #status}
 * (null when there is no service or the status could not be read).
 */
public class StatusPresenter {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public Service service;

    public final MutableLiveData<SubscriptionStatus> status = new MutableLiveData<>();

    private final Disposable loginEvents;

    public StatusPresenter(Service service) {
        this.service = service;
        this.loginEvents = EventBus.instance.observe(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this));
    }

    /** Loads the current service's account status and posts it. */
    public void update() {
        if (service == null) {
            status.setValue(null);
            return;
        }
        disposables.add(Maybe.fromCallable(new StatusCallable(service))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status::setValue, error -> status.setValue(null), () -> status.setValue(null)));
    }

    /** Stops following logins and any running load. */
    public void clear() {
        loginEvents.dispose();
        disposables.clear();
    }
}
