package delivery;

/** An automatic delivery of a title's issues, set up for one service. */
public final class AutoDeliverySubscription {
    public final String serviceId;
    public final String cid;

    public AutoDeliverySubscription(String serviceId, String cid) {
        this.serviceId = serviceId;
        this.cid = cid;
    }
}
