package data;

import java.util.List;

import app.callbacks3.DevicesViewModel;

import com.evsanor.dravino.android.core.Resource;

import io.reactivex.functions.Consumer;

/**
 * The success side of DevicesViewModel.load: the device list, from the arguments or from the
 * server, is published as a Success through the view model's state (its errors go through
 * app.callbacks3.DispatchingCallback kind 0).
 */
public final class CallbackDispatcher implements Consumer<List> {

    public final DevicesViewModel viewModel;

    public CallbackDispatcher(DevicesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List devices) {
        this.viewModel._state.postValue(new Resource.Success(devices, false, 2));
    }
}
