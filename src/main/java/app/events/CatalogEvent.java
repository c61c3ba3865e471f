package app.events;

import app.articles.Article;

/**
 * Posted on the app's EventBus when an article's place in the user's collections changed (added to or
 * removed from a collection such as "read later"), so lists and screens showing it update. The
 * article is posted after its own fields were updated. Readers take it under several names
 * (article, payload, data): the same article.
 */
public class CatalogEvent {
	public final Article article;
	/** The same article, under the name some readers use. */
	public final Article payload;
	/** The same article, under the name some readers use. */
	public final Article data;

	public CatalogEvent(Article article) {
		this.article = article;
		this.payload = article;
		this.data = article;
	}
}
