package callbacks;

/**
 * Holds the action a view runs when tapped (click2.ClickHandler kind 18); nothing runs while no
 * callback is set.
 */
public class CallbackHolder {
    /** The action to run. */
    public interface Callback {
        void onCallback();
    }

    public Callback callback;

    public CallbackHolder() {
    }

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }
}
