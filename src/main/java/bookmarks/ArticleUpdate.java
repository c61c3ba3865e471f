package bookmarks;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import app.articles.Article;

/** A bookmarked article that moved: the article and the collection it is in now (null: none). */
public final class ArticleUpdate {
    public final Article article;
    public final Collection collection;

    public ArticleUpdate(Article article, Collection collection) {
        this.article = article;
        this.collection = collection;
    }
}
