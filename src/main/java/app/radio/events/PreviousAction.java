package app.radio.events;

/** Moved back to the previous article. */
public final class PreviousAction extends ArticleAction {
    public static final PreviousAction INSTANCE = new PreviousAction();

    private PreviousAction() {
    }
}
