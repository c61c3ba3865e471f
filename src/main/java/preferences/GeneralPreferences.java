package preferences;

/** The general settings screen. */
public final class GeneralPreferences {
    private GeneralPreferences() {
    }

    /** What a general setting does when clicked. */
    public interface Callback {
        void onClick();
    }
}
