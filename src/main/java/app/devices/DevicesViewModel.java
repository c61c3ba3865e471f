package app.devices;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.CallbackDispatcher;
import app.ui.callbacks.ServiceLocator;
import app.ui.callbacks.XmlListHandler;
import callbacks.DeviceLoader;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The account's device list (device management): the devices activated on the account, as rows
 * that mark the device the app runs on ({@link #devicesState}; the rows are built by
 * app.callbacks4.CallbackDispatcher kind 2).
 */
public final class DevicesViewModel extends ViewModel {

    public final MutableLiveData<Resource<List<DeviceItem>>> devicesState = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Loads the list from the current service's device list (the XML command get-devices). */
    public void load() {
        Resource<List<DeviceItem>> previous = devicesState.getValue();
        devicesState.setValue(new Resource.Loading<>(previous == null ? null : previous.getData()));
        disposables.add(Single.fromCallable(DevicesViewModel::loadDevices).subscribeOn(Schedulers.io())
                .subscribe(new CallbackDispatcher(this), error -> devicesState.postValue(
                        Resource.copyDefault(devicesState.getValue(), error.getMessage() != null ? error.getMessage() : "", true, null, false, 12, null))));
    }

    private static List<AccountDevice> loadDevices() throws Exception {
        Service service = ServiceLocator.currentService();
        if (service == null) {
            throw new IllegalStateException("No current service");
        }
        XmlRequest request = new XmlRequest(DeviceLoader.COMMAND, false, false);
        List<AccountDevice> devices = new ArrayList<>();
        request.root.getChild("devices").getChild("device").setStartElementListener(new XmlListHandler(devices, 0));
        request.execute(service);
        return devices;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
