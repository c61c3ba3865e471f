package social;

import app.dravino.rx.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A social profile's (a channel's) follow state as the server's profile reply gives it under "info"
 * (social/profiles/{id}/follow|unfollow): whether the user now follows it. Also named
 * app.social.ProfileInfo and app.channels.Subscription (a channel's subscription).
 */
public class ProfileInfo {

    /** The reply's info object; empty when the reply held none. */
    public JsonObject data = new JsonObject();

    /** Whether the user follows (is subscribed to) the profile. */
    public boolean subscribed;

    /** The profile's subscribers as far as they are loaded, with their total count. */
    public app.comments.SubscriberList subscribers = new app.comments.SubscriberList();

    /** The profile info of a reply's "info" member (an empty info for null or a non-object). */
    public static ProfileInfo fromJson(JsonElement info) {
        ProfileInfo profileInfo = new ProfileInfo();
        if (info != null && info.isJsonObject()) {
            profileInfo.data = info.getAsJsonObject();
            profileInfo.subscribed = JsonUtils.getBoolean(info, "IsFollowing");
        }
        return profileInfo;
    }
}
