package transition;

/** The next article slides in from the right (next article of the section). */
public final class SlideLeftTransition extends ArticleTransition {
    public static final SlideLeftTransition INSTANCE = new SlideLeftTransition();

    private SlideLeftTransition() {
    }
}
