package dq;

/** A service command that failed: {@link #error} says why (network, server or parse error). */
public final class DqFailure extends DqResult {
    public final Throwable error;

    public DqFailure(Throwable error) {
        this.error = error;
    }
}
