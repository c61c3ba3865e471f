package purchase;

/**
 * A purchase (or subscription request) the server did not accept. The error may be null: a
 * failed request whose cause is not kept (app.subscription.ResponseMapper ERROR_MAPPER).
 */
public class ErrorResult extends PurchaseResult {

    public final Object error;

    public ErrorResult() {
        this(null);
    }

    public ErrorResult(Object error) {
        this.error = error;
    }
}
