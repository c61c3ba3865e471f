package app.articledetails;

/**
 * Shared stateless no-op for spots that need a run callback.
 */
public final class EmptyRunnable implements am.a_2 {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
