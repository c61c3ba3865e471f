package linkeddevices;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks3.CallbackDispatcher;
import com.evsanor.dravino.android.core.Resource;
import errors.ErrorResources;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The device linked to the account: loads the account's device list and publishes its first
 * device in {@link #deviceData} (an error when the list is empty or the request fails).
 */
public final class LinkedDevicesViewModel extends ViewModel {
    public final MutableLiveData<Resource<Object>> deviceData = new MutableLiveData<>();
    private final Resources localization;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LinkedDevicesViewModel(Resources localization) {
        this.localization = localization;
    }

    /** Loads the device list from devices (run off the main thread). */
    public void load(Single<? extends List> devices) {
        deviceData.setValue(new Resource.Loading<>());
        disposables.add(devices.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this),
                        error -> deviceData.setValue(ErrorResources.toErrorResource(error, localization))));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
