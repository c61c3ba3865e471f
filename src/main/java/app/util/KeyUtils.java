package app.util;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Small helpers of the search screens: view-model keys and work posted to a view. */
public final class KeyUtils {

    private KeyUtils() {
    }

    /** A key: the prefix followed by the value's text (see {@link Strings#concat(String, Object)}). */
    public static String concat(String prefix, Object value) {
        return Strings.concat(prefix, value);
    }

    /** Runs {@code action} with {@code view} on the view's message queue (after its pending layout). */
    public static <V extends View> void post(V view, Function1<? super V, ?> action) {
        view.post(() -> action.invoke(view));
    }

    /** Runs {@code action} on {@code view}'s message queue, once its pending layout is done (the same as {@link #post}). */
    public static void runWhenReady(View view, Runnable action) {
        view.post(action);
    }
}
