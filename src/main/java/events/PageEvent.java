package events;

import stats.ArticleStats;

/** Posted when an article's statistics changed: the article's id and its updated statistics. */
public final class PageEvent {
    public final String id;
    public final ArticleStats update;

    public PageEvent(String id, ArticleStats update) {
        this.id = id;
        this.update = update;
    }
}
