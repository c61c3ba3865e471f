package app.radio.events;

/** Jumped back to the first article of an earlier section. */
public final class PreviousSectionAction extends ArticleAction {
    public static final PreviousSectionAction INSTANCE = new PreviousSectionAction();

    private PreviousSectionAction() {
    }
}
