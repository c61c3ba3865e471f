package catalog;

/**
 * A status reply that carries details besides its status text; the status string is reported as
 * stored, like TextStatus.
 */
public class DetailedStatus extends StatusResponse {
    @Override
    public String getStatus() {
        return status;
    }
}
