package transition;

/** The next article slides in from the left (previous article of the section). */
public final class SlideRightTransition extends ArticleTransition {
    public static final SlideRightTransition INSTANCE = new SlideRightTransition();

    private SlideRightTransition() {
    }
}
