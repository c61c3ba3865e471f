package preferences;

import com.evsanor.dravino.android.core.ReadingPrefs;

/** The choices of the app's list preferences: labels shown and the values stored. */
public final class PreferenceOptions {
    private PreferenceOptions() {
    }

    /** How long downloaded issues are kept (ReadingPrefs' cleanup setting, in days). */
    public static final class CleanupOptions {
        public final CharSequence[] labels = {"Never", "After 1 day", "After 3 days", "After 1 week", "After 2 weeks", "After 1 month"};
        public final int[] values = {ReadingPrefs.CLEANUP_NEVER, 1, 3, 7, 14, 30};

        /** The position of value among the choices; the first ("Never") when it is none of them. */
        public int indexOf(int value) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value) {
                    return i;
                }
            }
            return 0;
        }
    }
}
