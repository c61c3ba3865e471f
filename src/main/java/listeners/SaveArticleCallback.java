package listeners;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.articles.Article;
import io.reactivex.functions.Consumer;

/**
 * The answer of the article popup's plain save (AccountUtils.bookmark, when collections are off):
 * the article counts as bookmarked from now on and keeps the bookmark id the server gave, if any
 * ("bookmarkId", else "id").
 */
public final class SaveArticleCallback implements Consumer<JsonElement> {
    public final Article article;

    public SaveArticleCallback(Article article) {
        this.article = article;
    }

    @Override
    public void accept(JsonElement answer) {
        article.bookmarked = true;
        if (answer != null && answer.isJsonObject()) {
            JsonObject json = answer.getAsJsonObject();
            String key = json.has("bookmarkId") ? "bookmarkId" : "id";
            if (json.has(key) && !json.get(key).isJsonNull()) {
                article.bookmarkId = json.get(key).getAsString();
            }
        }
    }
}
