package purchase;

/** The state of a purchase as the payment step reports it; {@link #message} describes it. */
public final class PurchaseStatus {
    public String message;
}
