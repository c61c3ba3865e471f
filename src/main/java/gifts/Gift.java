package gifts;

import android.graphics.Color;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A gift campaign as the service describes it (v1/gifts, home feed gift items): the gifted issue,
 * who offers it, how the card looks and whether the user can still claim or share it.
 * Read from the campaign's JSON object; members that are missing keep their defaults.
 */
public class Gift {

    /** Status of a campaign that is running and can be claimed. */
    public static final int STATUS_ACTIVE = 40;

    /** Content type of a gifted newspaper issue. */
    public static final int CONTENT_ISSUE = 1;

    public String id;
    public int contentType;
    /** The gifted issue (giftItem): its cid, issue key and date. */
    public CatalogItem newspaper;
    /** The gifted issue as the reader opens it (its title's cid doubles as its catalog id); null without one. */
    public com.evsanor.dravino.android.mylibrary.NewspaperInfo newspaperInfo;
    /** True once the user asked to open the gift and its publication is being fetched. */
    public boolean loading;
    public int coverWidth;
    public int coverHeight;

    public String userName;
    public String avatarUrl;

    public String title;
    public String description;

    public String backgroundImageUrl;
    public String backgroundColor;
    public String buttonColor;
    public int textColor = Color.BLACK;

    public boolean claimed;
    public boolean shareable;
    public boolean disabled;
    public int copiesLeft;
    public int status;

    public Gift(JsonObject json) {
        id = string(json, "campaignId");
        status = integer(json, "status", 0);
        disabled = bool(json, "disabled", false);

        JsonObject item = object(json, "giftItem");
        if (item != null) {
            contentType = integer(item, "giftType", 0);
            String cid = string(item, "cid");
            if (cid != null) {
                newspaper = new CatalogItem(cid, null);
                newspaper.issueId = string(item, "issueKey");
                newspaper.issueDate = CatalogItem.parseDate(string(item, "issueDate"));
                newspaper.date = newspaper.issueDate;
                newspaperInfo = com.evsanor.dravino.android.mylibrary.NewspaperInfo.create(cid, newspaper.issueDate);
                newspaperInfo.id = cid;
                newspaperInfo.issueId = newspaper.issueId;
            }
            JsonObject firstPage = object(item, "firstPage");
            if (firstPage != null) {
                coverWidth = integer(firstPage, "width", 0);
                coverHeight = integer(firstPage, "height", 0);
            }
        }

        JsonObject owner = object(json, "owner");
        if (owner != null) {
            userName = string(owner, "nickname");
            avatarUrl = string(owner, "photoUrl");
        }

        JsonObject user = object(json, "user");
        if (user != null) {
            claimed = bool(user, "claimed", false);
            shareable = bool(user, "canShare", false);
        }

        JsonObject offer = object(json, "offer");
        if (offer != null) {
            title = string(offer, "text");
            description = string(offer, "motto");
        }

        JsonObject theme = object(json, "theme");
        if (theme != null) {
            JsonObject cover = object(theme, "cover");
            if (cover != null) {
                backgroundImageUrl = string(cover, "fileId");
            }
            JsonObject colors = object(theme, "colors");
            if (colors != null) {
                backgroundColor = string(colors, "background");
                buttonColor = string(colors, "buttons");
                String text = string(colors, "text");
                if (text != null) {
                    try {
                        textColor = Color.parseColor(text);
                    } catch (IllegalArgumentException e) {
                        // an unreadable color keeps the default
                    }
                }
            }
        }

        JsonObject claims = object(json, "claims");
        if (claims != null) {
            copiesLeft = integer(claims, "remaining", 0);
        }
    }

    private static JsonObject object(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int integer(JsonObject json, String key, int fallback) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static boolean bool(JsonObject json, String key, boolean fallback) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? fallback : e.getAsBoolean();
    }
}
