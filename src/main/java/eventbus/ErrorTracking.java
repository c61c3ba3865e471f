package eventbus;

import com.evsanor.dravino.android.core.utils.Logger;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

/** Reports the failures of the content server's requests, tagged with the request they came from. */
public final class ErrorTracking {

    private static final String TAG = "ErrorTracking";

    private ErrorTracking() {
    }

    /**
     * Passes the request's result on unchanged; a failure is logged under {@code request} and passed
     * on. Raw, so that it fits the callers' chains of any (raw) value type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static SingleTransformer track(String request) {
        return upstream -> upstream.doOnError(error -> Logger.error(TAG, "Request failed: " + request, (Throwable) error));
    }
}
