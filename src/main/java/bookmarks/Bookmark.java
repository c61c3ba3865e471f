package bookmarks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** A bookmarked article: its id, its title and the ids of the bookmark collections it belongs to. */
public class Bookmark {
    public String id;
    public String title;
    public final List<String> collections = new ArrayList<>();

    public Bookmark(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public List<String> getCollections() {
        return collections;
    }

    /** Replaces the collections with the ids of a server answer's "collections" array (null: none). */
    public void setCollections(JsonArray ids) {
        collections.clear();
        if (ids == null) {
            return;
        }
        for (JsonElement id : ids) {
            if (id != null && !id.isJsonNull()) {
                collections.add(id.getAsString());
            }
        }
    }
}
