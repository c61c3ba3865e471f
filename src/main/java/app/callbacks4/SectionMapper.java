/*
 * Parses either an article object or a profile's info, chosen by instance kind, inside RxJava map
 * steps.
 */
package app.callbacks4;

import com.google.gson.JsonElement;

import java.util.List;

import articles.ArticleParser;
import io.reactivex.functions.Function;
import social.ProfileInfo;

public final class SectionMapper implements Function {

    public static final SectionMapper ARTICLE_PARSER = new SectionMapper(0);
    public static final SectionMapper INFO_PARSER = new SectionMapper(1);

    public final int kind;
    public SectionMapper(int i) { kind = i; }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                JsonElement it = (JsonElement) o;
                List<ArticleFields.Field> fields = ArticleFields.DEFAULT;
                // The whole response object is one article, unlike kind 0 of ArticleMapper, which
                // takes the first entry of an "Articles" array.
                return ArticleParser.parse(it.getAsJsonObject());
            }
            default: {
                JsonElement response = (JsonElement) o;
                // Reads the "info" member of the response object.
                return ProfileInfo.fromJson(response.getAsJsonObject().get("info"));
            }
        }
    }
}
