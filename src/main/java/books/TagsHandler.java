package books;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * The two steps after the user's tags are parsed (app.home.PublicationsFeed):
 * <ul>
 * <li>0 (tagList, categoryList, state): sorts the parsed tags into the category tags (a "type" of
 * "category") and the others, and emits the parsed list as a Single (flatMap);</li>
 * <li>1 (state, tagList, categoryList): stores both lists in the state; the plain tags become its
 * interests, which are returned (map).</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public final class TagsHandler implements Function {

    public final int kind;
    public final TagsState state;
    public final List<JsonObject> tagList;
    public final List<JsonObject> categoryList;

    public TagsHandler(ArrayList tagList, ArrayList categoryList, TagsState state) {
        this.kind = 0;
        this.tagList = tagList;
        this.categoryList = categoryList;
        this.state = state;
    }

    public TagsHandler(TagsState state, ArrayList tagList, ArrayList categoryList) {
        this.kind = 1;
        this.state = state;
        this.tagList = tagList;
        this.categoryList = categoryList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object value) {
        List<JsonObject> parsed = (List<JsonObject>) value;
        if (kind == 0) {
            for (JsonObject tag : parsed) {
                JsonElement type = tag.get("type");
                if (type != null && type.isJsonPrimitive() && "category".equals(type.getAsString())) {
                    categoryList.add(tag);
                } else {
                    tagList.add(tag);
                }
            }
            return Single.just(parsed);
        }
        state.tags.addAll(tagList);
        state.categories.addAll(categoryList);
        state.interests = new ArrayList<>(tagList);
        return state.interests;
    }
}
