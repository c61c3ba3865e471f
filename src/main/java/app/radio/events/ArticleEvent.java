package app.radio.events;

import app.radio.model.ArticleEntry;

/** Posted by an articles presenter when its current article changes: the article now current and how it got there. */
public final class ArticleEvent {
    public final ArticleEntry article;
    public final ArticleAction action;

    public ArticleEvent(ArticleEntry article, ArticleAction action) {
        this.article = article;
        this.action = action;
    }

    @Override
    public String toString() {
        return "ArticleEvent(" + action + ", " + article + ")";
    }
}
