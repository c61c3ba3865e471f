package catalog;

public abstract class StatusResponse {

    public abstract String getStatus();

    public boolean isOk() {
        // Substring match on "ok:" ignoring case, so any text containing it counts.
        return getStatus().toLowerCase().contains("ok:");
    }

    public String status;
    public String label;
    public String description;
}
