package app.listeners;

/** Defaults of the feed lists' arguments: {@link #EMPTY}, a callback that does nothing (no start or end action). */
public final class ListDefaults {

    public static final Runnable EMPTY = () -> {
    };

    private ListDefaults() {
    }
}
