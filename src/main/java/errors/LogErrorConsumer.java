package errors;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs an error of a stream that has nothing else to do with it. */
public final class LogErrorConsumer implements Consumer<Throwable> {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    private static final String TAG = "Error";

    private LogErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
