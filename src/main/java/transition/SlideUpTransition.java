package transition;

/** The next article slides in from below (next section). */
public final class SlideUpTransition extends ArticleTransition {
    public static final SlideUpTransition INSTANCE = new SlideUpTransition();

    private SlideUpTransition() {
    }
}
