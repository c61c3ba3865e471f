package transition;

/**
 * How the radio screen moves from one article to the next: no animation, or a slide in one of four
 * directions (one shared instance each).
 */
public abstract class ArticleTransition {
    ArticleTransition() {
    }
}
