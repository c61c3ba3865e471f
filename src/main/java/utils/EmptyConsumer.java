package utils;

import io.reactivex.functions.Consumer;

/** A consumer for streams whose values need no handling (subscribed for their side effects). */
public final class EmptyConsumer implements Consumer<Object> {

    public static final EmptyConsumer INSTANCE = new EmptyConsumer();

    private EmptyConsumer() {
    }

    @Override
    public void accept(Object value) {
        // The value is not needed: the stream runs for what it does upstream.
    }
}
