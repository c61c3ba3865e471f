package sections;

/** The sections bar's settings: the section selected when the bar is first shown. */
public final class SectionsConfig {
    /** Index of the section selected at first (the first one). */
    public static final int DEFAULT_INDEX = 0;

    private SectionsConfig() {
    }
}
