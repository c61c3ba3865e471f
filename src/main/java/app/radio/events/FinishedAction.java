package app.radio.events;

/** The last article of the issue has been played. */
public final class FinishedAction extends ArticleAction {
    public static final FinishedAction INSTANCE = new FinishedAction();

    private FinishedAction() {
    }
}
