package app.callbacks3;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import callbacks.DeviceLoader;

import com.icck.Elespectador.R;

import app.ui.callbacks.DeviceAuthPresenter;

import data.CallbackDispatcher;

import devicemodel.Device;

import java.util.ArrayList;
import java.util.List;

import km.n_2;

import resource.Resource;

import app.tasks2.BackgroundTask;

import xl.v_2;

/**
 * Loads the device list, either from the arguments or from the server, and publishes it through
 * state. Subscriptions stay in disposables until onCleared.
 */
public final class DevicesViewModel extends ViewModel {

    public final DeviceAuthPresenter client;

    public final zl.a_2 disposables;

    public final MutableLiveData<Resource<List<Device>>> _state;

    public final LiveData<Resource<List<Device>>> state;
    public final String errorMessage;

    public DevicesViewModel(Context context) {
        super();
        this.client = new DeviceAuthPresenter(context, false, false);
        // The error text is read once, from the constructor's context, so later handling needs no
        // context.
        String string = context.getString(R.string.error_contacting_server);
        this.errorMessage = string;
        this.disposables = new zl.a_2();
        MutableLiveData<Resource<List<Device>>> mutableLiveData = new MutableLiveData<>();
        this._state = mutableLiveData;
        this.state = mutableLiveData;
    }

    @Override
    public void onCleared() {
        this.disposables.d();
    }

    public final void loadDevices(Bundle bundle) {
        // Loading is posted before a source is chosen, so observers see it on both paths.
        this._state.l(new Resource.Loading<>(null, false, 3));
        zl.a_2 compositeDisposable = this.disposables;
        v_2 source = null;
        ArrayList<Parcelable> parcelableArrayList = bundle != null ? bundle.getParcelableArrayList("devices") : null;
        if (parcelableArrayList != null) {
            // Devices passed in the arguments are used instead of a server request.
            source = new n_2<>(new BackgroundTask(parcelableArrayList));
        }
        if (source == null) {
            source = new n_2<>(new DeviceLoader(this.client)).r(yl.a_2.a()).A(tm.a_2.c);
        }
        // Both callbacks receive this view model. Keeping the subscription in disposables lets
        // onCleared end it.
        compositeDisposable.b(source.y(new CallbackDispatcher(this), new DispatchingCallback(this)));
    }
}
