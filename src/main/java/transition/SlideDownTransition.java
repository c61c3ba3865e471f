package transition;

/** The next article slides in from above (previous section). */
public final class SlideDownTransition extends ArticleTransition {
    public static final SlideDownTransition INSTANCE = new SlideDownTransition();

    private SlideDownTransition() {
    }
}
