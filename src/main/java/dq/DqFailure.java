package dq;

/** A service command that failed: {@link #error} says why (network, server or parse error). */
public final class DqFailure extends DqResult {
    public final Exception error;

    public DqFailure(Exception error) {
        this.error = error;
    }
}
