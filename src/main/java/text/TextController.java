package text;

import app.callbacks3.CallbackDispatcher;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the latest text that its source gives: each new string replaces {@link #text} as is
 * (app.callbacks3.CallbackDispatcher kind 13).
 */
public final class TextController {
    public String text = "";
    private final Disposable subscription;

    public TextController(Observable<String> source) {
        subscription = source.subscribe(new CallbackDispatcher(this));
    }

    /** Stops taking text from the source. */
    public void dispose() {
        subscription.dispose();
    }
}
