package dq;

/** The response to a service command: its {@link #result}, a success or a failure. */
public final class DqResponse {
    public final DqResult result;

    public DqResponse(DqResult result) {
        this.result = result;
    }
}
