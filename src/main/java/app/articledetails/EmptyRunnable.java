/*
 * Shared Rx Action whose run does nothing, for completions that need no handling.
 */
package app.articledetails;

public final class EmptyRunnable implements io.reactivex.functions.Action {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
