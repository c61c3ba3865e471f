package purchase;

/** The outcome of a purchase sent to the server: an {@link ErrorResult} when it failed. */
public abstract class PurchaseResult {
}
