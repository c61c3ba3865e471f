package components;

import providers.ValueProvider;

/**
 * A provider whose real source arrives later. Until then it answers as {@link EmptyProvider}; the
 * real provider is set once (app.dispatch.DispatchRunnable kind 6, which also runs the pending
 * {@link Handler} with it). {@code delegate} and {@code handler} are read and swapped under this
 * object's lock.
 */
public class DeferredProvider implements ValueProvider {
    /** Told once when the real provider is there. */
    public interface Handler {
        void handle(ValueProvider provider);
    }

    public volatile ValueProvider delegate = EmptyProvider.INSTANCE;
    public Handler handler;

    public DeferredProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
