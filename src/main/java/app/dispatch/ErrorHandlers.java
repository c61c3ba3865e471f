package app.dispatch;

import com.evsanor.dravino.android.core.utils.Logger;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for Rx chains whose failures need no handling beyond a log line (a quiet
 * authorization, an issue action in the download queue): the error is logged and the chain ends.
 * INSTANCE and LOG_ERROR are the same consumer under the two names callers use.
 */
public final class ErrorHandlers implements Consumer<Throwable> {
    public static final ErrorHandlers INSTANCE = new ErrorHandlers();
    public static final ErrorHandlers LOG_ERROR = INSTANCE;

    private ErrorHandlers() {
    }

    @Override
    public void accept(Throwable error) {
        Logger.error("ErrorHandlers", error);
    }
}
