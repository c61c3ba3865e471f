package catalog;

public abstract class StatusResponse {

    public abstract String getStatus();

    public boolean isOk() {
        // Substring match on "ok:" ignoring case, so any text containing it counts.
        return getStatus().toLowerCase().contains("ok:");
    }

    /** The status reports success ({@link #isOk()}); the purchase screens ask it under this name. */
    public boolean isSuccess() {
        return isOk();
    }

    public String status;
    public String label;
    public String description;
    // Filled by the purchase status parsers (app.callbacks4): the reply's message, code and details.
    public String message;
    public String code;
    public String details;
}
