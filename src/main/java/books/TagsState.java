package books;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.ads2.TagsApi;

/**
 * The signed-in user's tags for one service, as the home feed (app.home.PublicationsFeed) loads
 * them: the plain tags, the category tags, and the interests shown in the feed's interests section
 * (the plain tags). Filled by {@link TagsHandler}.
 */
public final class TagsState {

    public final Service service;
    public final TagsApi api = new TagsApi();
    public final List<JsonObject> tags = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>();
    public List<JsonObject> interests;

    public TagsState(Service service) {
        this.service = service;
    }
}
