package app.articles;

import java.util.Set;

/**
 * An action offered on an article (an entry of the article menu): what it acts on, captured when
 * the menu is built, and what it does when chosen.
 */
public abstract class ArticleAction {
    /** The article acted on; null for an action on pages only. */
    public final Article article;
    /** The reading flow's controller the action was offered from, or null. */
    public final Object controller;
    /** Numbers of the printed pages the action covers. */
    public final Set<Integer> pages;

    public ArticleAction(Article article, Object controller, Set<Integer> pages) {
        this.article = article;
        this.controller = controller;
        this.pages = pages;
    }

    /** Carries the action out. */
    public abstract void execute();
}
