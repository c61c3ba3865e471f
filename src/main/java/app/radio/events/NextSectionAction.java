package app.radio.events;

/** Jumped forward to the first article of a later section. */
public final class NextSectionAction extends ArticleAction {
    public static final NextSectionAction INSTANCE = new NextSectionAction();

    private NextSectionAction() {
    }
}
