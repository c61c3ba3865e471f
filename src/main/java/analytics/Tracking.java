package analytics;

/**
 * Names of the structured analytics events (event, action, screen) that AppAnalytics.track logs;
 * each constant carries the name sent in the event.
 */
public final class Tracking {

    private Tracking() {
    }

    /** What happened. */
    public enum Event {
        PersonalizationCompleted("personalization_completed");

        private final String value;

        Event(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** What was done with it. */
    public enum Action {
        Presented("presented");

        private final String value;

        Action(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Where it happened. */
    public enum Screen {
        /** The catalog search. */
        Search("search"),
        ForYou("for_you");

        private final String value;

        Screen(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
