package app.scheduling;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/** Emits the items of a loaded list one by one, on the I/O scheduler, for per-item work. */
public final class IoScheduler implements Function<Iterable<?>, ObservableSource<Object>> {
    public static final IoScheduler INSTANCE = new IoScheduler();

    private IoScheduler() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(final Iterable<?> items) {
        return Observable.fromIterable((Iterable<Object>) items).observeOn(Schedulers.io());
    }
}
