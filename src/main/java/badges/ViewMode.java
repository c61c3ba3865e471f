package badges;

/** The reading view a translation badge is shown in. */
public enum ViewMode {
    /** The text view of a downloaded issue (TextViewFeedView). */
    TEXT_VIEW
}
