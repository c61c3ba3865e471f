package reading;

/** How an article is being read; the auto-translate prompt asks per mode. */
public enum ReadingMode {
    /** The article's text view (not the page view). */
    TEXT_VIEW
}
