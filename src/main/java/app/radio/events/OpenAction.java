package app.radio.events;

/** The reader asked to open the current article. */
public final class OpenAction extends ArticleAction {
    public static final OpenAction INSTANCE = new OpenAction();

    private OpenAction() {
    }
}
