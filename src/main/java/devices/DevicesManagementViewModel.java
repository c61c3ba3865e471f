package devices;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks3.CallbackDispatcher;
import com.evsanor.dravino.android.core.Resource;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * Runs the device-management requests of the account (e.g. removing a device) one at a time and
 * publishes each outcome in {@link #resultData}: loading, then success or the error's message.
 */
public final class DevicesManagementViewModel extends ViewModel {
    public final MutableLiveData<Resource<Unit>> resultData = new MutableLiveData<>();
    /** Gives the error messages their texts. */
    public final Resources localization;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DevicesManagementViewModel(Resources localization) {
        this.localization = localization;
    }

    /** Runs request off the main thread and publishes its outcome. */
    public void run(Completable request) {
        resultData.setValue(new Resource.Loading<>());
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> resultData.setValue(new Resource.Success<>(Unit.INSTANCE)),
                        new CallbackDispatcher(this)));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
