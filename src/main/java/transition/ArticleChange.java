package transition;

import app.radio.model.ArticleEntry;

/** The radio moved to {@code article}; {@code transition} says how the screen shows the move. */
public final class ArticleChange {
    public final ArticleEntry article;
    public final ArticleTransition transition;

    public ArticleChange(ArticleEntry article, ArticleTransition transition) {
        this.article = article;
        this.transition = transition;
    }
}
