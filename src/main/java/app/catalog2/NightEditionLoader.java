package app.catalog2;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.dravino.rx.DispatchAction;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import nightedition.NightEditionStorage;

/**
 * Reads the night edition's list kept on the device (holder) off the main thread
 * (app.dravino.rx.DispatchAction kind 6) and posts it to {@link #items}; with nothing stored,
 * items keeps its value, as it does when the stored JSON can't be read.
 */
public class NightEditionLoader {
    public final NightEditionStorage holder;
    /** The stored list, once read. */
    public final MutableLiveData<List<?>> items = new MutableLiveData<>();

    public NightEditionLoader(NightEditionStorage holder) {
        this.holder = holder;
    }

    public Disposable load() {
        return Completable.fromAction(new DispatchAction(this)).subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, error -> android.util.Log.w("NightEditionLoader", "stored night edition unreadable", error));
    }
}
