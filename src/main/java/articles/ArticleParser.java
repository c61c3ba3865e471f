package articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import io.reactivex.functions.Function;

/**
 * Reads the articles of an "articles/GetItems" answer: its "articles" (or "Articles") array, or
 * the answer itself when it is an array; each entry gives an article by its "id" and "key", with its
 * "title" and "summary" when it has them.
 */
public final class ArticleParser implements Function<JsonElement, List<Article>> {
    public static final ArticleParser INSTANCE = new ArticleParser();

    private ArticleParser() {
    }

    @Override
    public List<Article> apply(JsonElement answer) {
        JsonArray items = null;
        if (answer != null && answer.isJsonArray()) {
            items = answer.getAsJsonArray();
        } else if (answer != null && answer.isJsonObject()) {
            JsonObject root = answer.getAsJsonObject();
            JsonElement found = root.has("articles") ? root.get("articles") : root.get("Articles");
            if (found != null && found.isJsonArray()) {
                items = found.getAsJsonArray();
            }
        }
        List<Article> articles = new ArrayList<>();
        if (items == null) {
            return articles;
        }
        for (JsonElement item : items) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject object = item.getAsJsonObject();
            String id = string(object, "id", "Id");
            if (id != null) {
                articles.add(readTexts(new Article(id, string(object, "key", "Key")), object));
            }
        }
        return articles;
    }

    /**
     * One article of an answer (an entry of its array), read the same way as apply() reads each
     * entry; an entry without an id is no article (IllegalArgumentException).
     */
    public static Article parse(JsonObject object) {
        String id = string(object, "id", "Id");
        if (id == null) {
            throw new IllegalArgumentException("article entry without id");
        }
        Article article = readTexts(new Article(id, string(object, "key", "Key")), object);
        JsonElement blocks = object.has("blocks") ? object.get("blocks") : object.get("Blocks");
        if (blocks != null && blocks.isJsonArray()) {
            for (JsonElement block : blocks.getAsJsonArray()) {
                article.blocks.add(block);
            }
        }
        return article;
    }

    /** The entry's title and summary (a feed card shows them), when it has them. */
    private static Article readTexts(Article article, JsonObject object) {
        String title = string(object, "title", "Title");
        if (title != null) {
            article.title = new app.articles.Headline(title);
        }
        String summary = string(object, "summary", "Summary");
        if (summary != null) {
            article.summary = summary;
        }
        return article;
    }

    private static String string(JsonObject object, String name, String otherName) {
        JsonElement value = object.has(name) ? object.get(name) : object.get(otherName);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
