/*
 * No-op Action kept as one shared instance, for callers that need a completion that does nothing.
 */
package app.dravino.rx;

import io.reactivex.functions.Action;

public final class LogTagAction implements Action {
    public static final LogTagAction instance = new LogTagAction();

    @Override
    public void run() {
        // Intentionally does nothing.
    }
}
