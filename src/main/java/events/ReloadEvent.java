package events;

/** Posted on the app event bus to ask loaded catalog data to be resolved again when it is missing. */
public final class ReloadEvent {

    public ReloadEvent() {
    }

    @Override
    public String toString() {
        return "ReloadEvent";
    }
}
