package common;

/** Tells its listeners that what they show changed, so they show it again. */
public final class ContentNotifier {

    private ContentNotifier() {
    }

    /** Shows its content again when notified (app.callbacks5.TaggedCallback: the account line). */
    public interface Listener {
        void onNotified();
    }
}
