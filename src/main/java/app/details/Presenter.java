package app.details;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

import app.callbacks4.CallbackDispatcher;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The state of a details screen: each state its source emits (loading, loaded, failed) becomes
 * {@link #state} on the main thread (app.callbacks4.CallbackDispatcher kind 18).
 */
public class Presenter {
    public final MutableLiveData<Resource> state = new MutableLiveData<>();
    private final Disposable updates;

    public Presenter(Observable<? extends Resource> source) {
        state.setValue(new Resource.Loading<>());
        this.updates = source.observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this));
    }

    /** The screen is gone: the source is let go. */
    public void destroy() {
        updates.dispose();
    }
}
