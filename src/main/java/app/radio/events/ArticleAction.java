package app.radio.events;

/**
 * How the article being played changed (see {@link ArticleEvent}): the radio screen picks its
 * transition from it. Each kind is a single shared instance.
 */
public abstract class ArticleAction {
    ArticleAction() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
