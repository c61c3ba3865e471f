package qc;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;

import services.ServiceRepository;

/**
 * The services screen's state: the content services the app knows and the current one
 * (config.ServiceConfig is the settings one service sends: another class).
 */
public class ServiceConfig extends ViewModel {

    public final Context context;
    public final ServiceRepository serviceRepository;
    public final MutableLiveData<Service> currentService = new MutableLiveData<>();

    public ServiceConfig(Context context, ServiceRepository serviceRepository) {
        this.context = context;
        this.serviceRepository = serviceRepository;
        currentService.postValue(serviceRepository.getCurrentService());
    }
}
