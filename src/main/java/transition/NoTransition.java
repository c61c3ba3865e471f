package transition;

/** The next article replaces the current one in place, without animation. */
public final class NoTransition extends ArticleTransition {
    public static final NoTransition INSTANCE = new NoTransition();

    private NoTransition() {
    }
}
