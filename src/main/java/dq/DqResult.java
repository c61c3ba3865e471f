package dq;

/** The outcome of a service command: {@link DqSuccess} with the answer or {@link DqFailure}. */
public abstract class DqResult {
    DqResult() {
    }
}
