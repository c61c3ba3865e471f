package result;

/** A load that failed, with the error it gave (a server error or a Throwable; may be null). */
public final class Failed<E> extends LoadState {

    public final E error;

    public Failed(E error) {
        this.error = error;
    }
}
