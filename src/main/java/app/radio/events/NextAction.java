package app.radio.events;

/** Moved to the next article (also across a section end). */
public final class NextAction extends ArticleAction {
    public static final NextAction INSTANCE = new NextAction();

    private NextAction() {
    }
}
