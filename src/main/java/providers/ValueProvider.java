package providers;

/** Hands out a value on request (null when it has none). */
public interface ValueProvider {
    Object get();
}
