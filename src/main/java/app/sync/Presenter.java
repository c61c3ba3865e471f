package app.sync;

import app.callbacks4.CallbackDispatcher;
import app.events.EventBus;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;

/**
 * Keeps a screen's data in step with synchronisation: each sync {@link Event} refreshes it
 * (app.callbacks4.CallbackDispatcher kind 1), as does {@link #refresh} called directly.
 */
public class Presenter {
    private final Function0<?> load;
    private final Disposable syncEvents;

    /** {@code load} loads the screen's data again. */
    public Presenter(Function0<?> load) {
        this.load = load;
        this.syncEvents = EventBus.INSTANCE.observe(Event.class).subscribe(new CallbackDispatcher(this));
    }

    public void refresh() {
        load.invoke();
    }

    /** The screen is gone: sync events no longer refresh it. */
    public void destroy() {
        syncEvents.dispose();
    }
}
