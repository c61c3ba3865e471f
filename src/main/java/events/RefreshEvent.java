package events;

/**
 * Posted on the app event bus when content should be loaded again. The type tells which content
 * changed; a plain refresh (no type) asks every listener to reload.
 */
public final class RefreshEvent {

    /** What changed. */
    public enum Type {
        All,
        Favorites
    }

    public final Type type;

    public RefreshEvent() {
        this(Type.All);
    }

    public RefreshEvent(final Type type) {
        this.type = type;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "RefreshEvent(type=" + this.type + ")";
    }
}
