package app.debug;

/**
 * The app's hidden debug mode: three quick clicks on a settings entry turn it on or off
 * (app.content.DispatchingConsumer's preference click), and the screens are rebuilt to show it.
 */
public final class DebugFlags {
    /** Debug mode is on. Off when the app starts. */
    public static volatile boolean enabled;

    private DebugFlags() {
    }
}
