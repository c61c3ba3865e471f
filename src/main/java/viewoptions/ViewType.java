package viewoptions;

/**
 * The ways an issue's content can be read. The reader's view options (AppContext preferences,
 * viewOptions.enabled) say which of them are switched on; the text view shows its text
 * settings (font, translation, more) only when TEXT_VIEW is enabled.
 */
public enum ViewType {
    /** The articles of an issue as a scrolling list of text (TextViewFeedView). */
    TEXT_VIEW
}
