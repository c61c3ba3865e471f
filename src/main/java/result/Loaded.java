package result;

/** A load that finished, with the value it gave (may be null). */
public final class Loaded<T> extends LoadState {

    public final T value;

    public Loaded(T value) {
        this.value = value;
    }
}
