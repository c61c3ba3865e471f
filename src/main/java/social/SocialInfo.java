package social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The social part of an article reply ("SocialInfo"), kept whole for the views that show it, and
 * whether the user follows the article's author (set by the caller from "UserFollowers.IsFollowing").
 */
public class SocialInfo {

    /** The "SocialInfo" object; empty when the reply held none. */
    public final JsonObject data;

    public boolean isFollowing;

    public SocialInfo(JsonElement socialInfo) {
        this.data = socialInfo != null && socialInfo.isJsonObject() ? socialInfo.getAsJsonObject() : new JsonObject();
    }
}
