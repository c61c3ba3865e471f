package app.radio.model;

import androidx.annotation.Nullable;

import app.articles.Article;

/**
 * One article of a radio (listen) queue or of an issue's section list: the identifiers an article
 * can be looked up by (id, guid, slug, url), what the player shows (title, source title, logo), the
 * page it is printed on (0 when unknown) and, when loaded, the article itself.
 */
public class ArticleEntry {
    /** The issue the entry belongs to; null for entries that are not from an issue. */
    @Nullable
    public final String issueId;
    @Nullable
    public Article article;
    @Nullable
    public String id;
    @Nullable
    public String guid;
    @Nullable
    public String slug;
    @Nullable
    public String url;
    @Nullable
    public String title;
    /** The source shown above the title; empty when the entry names none. */
    public String sourceTitle = "";
    @Nullable
    public String logoUrl;
    public int pageNumber;

    /** An entry of issue {@code issueId} for a loaded article; its id and title are the article's. */
    public ArticleEntry(@Nullable String issueId, @Nullable Article article) {
        this.issueId = issueId;
        this.article = article;
        if (article != null) {
            this.id = article.getId();
            this.title = article.title != null ? article.title.text : null;
            if (article.source != null && article.source.getName() != null) {
                this.sourceTitle = article.source.getName();
            }
        }
    }

    @Override
    public String toString() {
        return "ArticleEntry(" + id + ", " + title + ")";
    }
}
