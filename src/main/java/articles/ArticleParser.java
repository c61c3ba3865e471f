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
                Article article = new Article(id, string(object, "key", "Key"));
                readText(article, object);
                articles.add(article);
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
        Article article = new Article(id, string(object, "key", "Key"));
        readText(article, object);
        JsonElement blocks = object.has("blocks") ? object.get("blocks") : object.get("Blocks");
        if (blocks != null && blocks.isJsonArray()) {
            for (JsonElement block : blocks.getAsJsonArray()) {
                article.blocks.add(block);
            }
        }
        return article;
    }

    private static String string(JsonObject object, String name, String otherName) {
        JsonElement value = object.has(name) ? object.get(name) : object.get(otherName);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * What the reader shows of an entry, when it is sent: "title", "summary", "author", "date",
     * "section" (or "sectionName"), "language", "postId" (a reader's post), "audioUrl" (its recording, which the radio plays),
     * "commentsEnabled", "likes", "dislikes", and its pictures: "image" (the main one) and "images" (all, in
     * their order in the article), each {"id", "key", "url", "caption"} as Article2 holds them.
     */
    static void readText(Article article, JsonObject object) {
        String title = string(object, "title", "Title");
        if (title != null) {
            // The title line is also the headline that the analytics events name (FirebaseAnalyticsTracker's article_title).
            article.title = article.headline = new app.articles.Headline(title);
        }
        String author = string(object, "author", "Author");
        if (author != null) {
            article.author = new app.articles.Headline(author);
        }
        article.summary = string(object, "summary", "Summary");
        article.date = string(object, "date", "Date");
        article.sectionName = string(object, "section", "sectionName");
        article.languageIso = string(object, "language", "languageIso");
        article.postId = string(object, "postId", "PostId");
        article.audioUrl = string(object, "audioUrl", "AudioUrl");
        String comments = string(object, "commentsEnabled", "CommentsEnabled");
        article.commentsEnabled = Boolean.parseBoolean(comments);
        String likes = string(object, "likes", "Likes");
        String dislikes = string(object, "dislikes", "Dislikes");
        article.likes = likes == null ? 0 : Integer.parseInt(likes);
        article.dislikes = dislikes == null ? 0 : Integer.parseInt(dislikes);
        JsonElement image = object.has("image") ? object.get("image") : object.get("Image");
        if (image != null && image.isJsonObject()) {
            article.image = readImage(image.getAsJsonObject());
        }
        JsonElement images = object.has("images") ? object.get("images") : object.get("Images");
        if (images != null && images.isJsonArray()) {
            for (JsonElement each : images.getAsJsonArray()) {
                if (each.isJsonObject()) {
                    article.images.add(readImage(each.getAsJsonObject()));
                }
            }
        }
    }

    private static Article.Image readImage(JsonObject object) {
        Article.Image image = new Article.Image(string(object, "url", "Url"));
        String id = string(object, "id", "Id");
        image.id = id == null ? 0 : Integer.parseInt(id);
        image.key = string(object, "key", "Key");
        image.caption = string(object, "caption", "Caption");
        return image;
    }
}
