package services;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import status.ServiceStatus;

/**
 * The state of one service's status screen: the service shown, its status as the server reports it
 * (a status arriving for another service is dropped: ActionCallback kind 6), and the service whose
 * check failed for the first time (ActionHandler kind 24, which reports each service once per run).
 */
public class ServiceStatusViewModel extends ViewModel {

    /** The service whose status is shown. */
    public Service service;

    public final MutableLiveData<ServiceStatus> status = new MutableLiveData<>();

    public final MutableLiveData<Service> failedService = new MutableLiveData<>();

    /** Failures reported from background checks (app.events.DispatchingCallback kind 26); each goes to failedService. */
    public final PublishSubject<Service> failedServiceSubject = PublishSubject.create();

    private final Disposable failedServiceForwarding = failedServiceSubject.subscribe(failedService::postValue);

    @Override
    protected void onCleared() {
        failedServiceForwarding.dispose();
    }
}
