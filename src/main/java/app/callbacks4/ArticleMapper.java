/*
 * Converts JSON responses, or an error, into article, URL or social values for RxJava map steps.
 * Each shared instance carries a fixed kind, and apply switches on it and casts its input to the
 * type that kind expects, so an input of the wrong type fails with ClassCastException.
 */
package app.callbacks4;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.List;

import articles.ArticleParser;
import io.reactivex.functions.Function;
import app.dravino.rx.JsonUtils;
import social.SocialInfo;

public final class ArticleMapper implements Function {

    public static final ArticleMapper ARTICLE_PARSER = new ArticleMapper(0);
    public static final ArticleMapper URL_READER = new ArticleMapper(1);
    public static final ArticleMapper SOCIAL_PARSER = new ArticleMapper(2);
    public static final ArticleMapper NULL_HANDLER = new ArticleMapper(3);

    public final int kind;
    public ArticleMapper(int i) { kind = i; }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                JsonElement it = (JsonElement) o;
                List<ArticleFields.Field> fields = ArticleFields.DEFAULT;
                // Only the first entry of the "Articles" array is parsed, and an empty array makes
                // JsonArray.get(0) throw.
                return ArticleParser.parse(it.getAsJsonObject()
                    .getAsJsonArray("Articles")
                    .get(0)
                    .getAsJsonObject());
            }
            case 1: {
                JsonElement it = (JsonElement) o;
                return it.getAsJsonObject().get("url").getAsString();
            }
            case 2: {
                JsonElement response = (JsonElement) o;
                SocialInfo socialInfo = new SocialInfo(response.getAsJsonObject().get("SocialInfo"));
                // The follow flag is read by a dotted path through the whole response, not from
                // the "SocialInfo" member.
                socialInfo.isFollowing = JsonUtils.getBoolean(response, "UserFollowers.IsFollowing");

                return socialInfo;
            }
            default: {
                Throwable it = (Throwable) o;
                // The error is dropped and a JSON null takes the place of a result.
                return JsonNull.INSTANCE;
            }
        }
    }
}
