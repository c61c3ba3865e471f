package app.tracking;

/** What a purchase {@link Tracker} shows: the latest {@link Update}. */
public abstract class TrackerState {

    TrackerState() {
    }

    /**
     * The purchase's state: whether it is active, the milliseconds remaining (to its next selection,
     * or to its end date) and whether it is inactive (no entries, or disabled).
     */
    public static final class Update extends TrackerState {
        public final boolean active;
        public final long remaining;
        public final boolean inactive;

        public Update(boolean active, long remaining, boolean inactive) {
            this.active = active;
            this.remaining = remaining;
            this.inactive = inactive;
        }
    }
}
