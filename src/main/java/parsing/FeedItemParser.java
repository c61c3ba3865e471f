package parsing;

import com.google.gson.JsonObject;

import app.articles.Article;
import articles.ArticleParser;
import feed.ArticleCard;
import feed.ArticleItem;

/**
 * Reads the entries of a JSON feed answer (an "items" array) one by one as feed items of one type.
 * Article cards (type 2, {@link ArticleCard#TYPE}) are the type it reads: an entry gives the card
 * of the article it describes (ArticleParser.parse).
 */
public class FeedItemParser {
    public final int type;

    public FeedItemParser(int type) {
        if (type != ArticleCard.TYPE) {
            throw new IllegalArgumentException("no parser for feed items of type " + type);
        }
        this.type = type;
    }

    /**
     * The feed item of one entry. An entry that describes no article (it has no id) gives null
     * when skipInvalid is set; otherwise it is an error (IllegalArgumentException).
     */
    public ArticleItem parse(JsonObject entry, boolean skipInvalid) {
        Article article;
        try {
            article = ArticleParser.parse(entry);
        } catch (IllegalArgumentException e) {
            if (skipInvalid) {
                return null;
            }
            throw e;
        }
        return new ArticleCard(article);
    }
}
