package app.callbacks2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks3.DispatchingCallback;
import app.events.EventBus;

import com.evsanor.dravino.android.core.Service;

import events.ServiceAddedEvent;
import events.ServiceSelectedEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store hub's model (LocalStoreHubController): the services the hub lists and the hub's
 * state. A new current service (ServiceSelectedEvent, DispatchingCallback 22) or a finished login
 * (TaggedCallback) sends the state back to Initial, which takes the hub back to its root page;
 * services added to the app while the hub lives are listed when active (DispatchingListener 0).
 */
public class HomeViewHolder extends ViewModel {

    /** The hub's state: Initial sends the hub back to its first page (then cleared to null). */
    public final MutableLiveData<SearchUiState> uiState = new MutableLiveData<>();
    /** The same state, under the names the service-selection handler and the controller use. */
    public final MutableLiveData<SearchUiState> searchState = uiState;
    public final MutableLiveData<SearchUiState> resultLiveData = uiState;
    /** The service whose store the hub shows (the controller follows it). */
    public final MutableLiveData<Service> navigationLiveData = new MutableLiveData<>();
    /** Services listed in the hub. */
    public final MutableLiveData<List<Service>> services = new MutableLiveData<>(new ArrayList<>());
    /** Something (a login) is in progress. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);

    public final CompositeDisposable disposables = new CompositeDisposable();
    private boolean listening;

    /** Shows the store of service: lists it and, on the first load, follows the service events. */
    public void load(Service service) {
        addService(service);
        navigationLiveData.setValue(service);
        if (!listening) {
            listening = true;
            disposables.add(EventBus.instance.listen(ServiceAddedEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DispatchingListener(this)));
            disposables.add(EventBus.instance.listen(ServiceSelectedEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DispatchingCallback(this)));
        }
    }

    /** Lists service (once, by id). */
    public void addService(Service service) {
        if (service == null) {
            return;
        }
        List<Service> current = services.getValue();
        List<Service> list = current != null ? new ArrayList<>(current) : new ArrayList<>();
        for (Service listed : list) {
            if (listed == service || listed.id == service.id) {
                return;
            }
        }
        list.add(service);
        services.setValue(list);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
