package items;

/**
 * A value that is made when it is first asked for (a provider). A PendingQueue holds it until the
 * queue's values are made, then keeps what get() gives (app.dispatch2.DispatchRunnable kind 2).
 */
public interface PendingItem {

    /** Makes (or gives) the value. */
    Object get();
}
