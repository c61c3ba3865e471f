/*
 * Loads a list of devices for a screen and publishes it as a Resource through LiveData. load first
 * posts a loading state, then subscribes to one Single: either a task over devices passed in the
 * arguments bundle, or a DeviceLoader request through the DeviceAuthPresenter built in the
 * constructor. Success goes to CallbackDispatcher and errors go to DispatchingCallback, and each
 * is given this view model. The subscription is kept in disposables, which onCleared clears.
 */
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

import io.reactivex.internal.operators.single.SingleFromCallable;

import com.evsanor.dravino.android.core.Resource;

import app.tasks2.BackgroundTask;

import io.reactivex.Single;

public final class DevicesViewModel extends ViewModel {

    public final DeviceAuthPresenter client;

    public final io.reactivex.disposables.CompositeDisposable disposables;

    public final MutableLiveData<Resource<List<Device>>> _state;

    /**
     * The same object as _state, typed as read-only LiveData for observers.
     */
    public final LiveData<Resource<List<Device>>> state;
    /**
     * Read once from resources here, so it can be used later without a Context.
     */
    public final String errorMessage;

    public DevicesViewModel(Context context) {
        super();
        this.client = new DeviceAuthPresenter(context, false, false);
        String string = context.getString(R.string.error_contacting_server);
        this.errorMessage = string;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        MutableLiveData<Resource<List<Device>>> mutableLiveData = new MutableLiveData<>();
        this._state = mutableLiveData;
        this.state = mutableLiveData;
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
    }

    public final void load(Bundle bundle) {
        // postValue rather than setValue lets load be called off the main thread.
        this._state.postValue(new Resource.Loading<>(null, false, 3));
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
        Single source = null;
        ArrayList<Parcelable> parcelableArrayList = bundle != null ? bundle.getParcelableArrayList("devices") : null;
        if (parcelableArrayList != null) {
            // Devices passed in the arguments are used instead of a server request.
            source = new SingleFromCallable<>(new BackgroundTask(parcelableArrayList));
        }
        if (source == null) {
            // The server request runs on the io scheduler and delivers on the main thread. The
            // bundle branch sets no schedulers, so its task runs on the thread that subscribes.
            source = new SingleFromCallable<>(new DeviceLoader(this.client)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
        // Keeping the subscription in disposables lets onCleared cancel a request that is still
        // running.
        compositeDisposable.add(source.subscribe(new CallbackDispatcher(this), new DispatchingCallback(this)));
    }
}
