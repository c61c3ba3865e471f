package errorhandling;

import io.reactivex.functions.Consumer;

/** The error end of a request whose failure shows nothing: the error is only logged. */
public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
    }
}
