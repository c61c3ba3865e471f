package purchase;

/** The server's answer to a purchase sent to it: its result (an {@link ErrorResult} or a {@link SuccessResult}). */
public final class PurchaseResponse {
    public final PurchaseResult result;

    public PurchaseResponse(PurchaseResult result) {
        this.result = result;
    }
}
