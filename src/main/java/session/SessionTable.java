package session;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The sessions known to the app, by session id. A session update arrives as a Bundle with
 * "session_id", the "name" of the item it is about, and its values keyed per item (keys.Keys).
 */
public final class SessionTable {

    public final Map<Integer, SessionInfo> sessions = new HashMap<>();

    /** The item name a session update bundle is about. */
    public static String key(Bundle bundle) {
        return bundle.getString("name");
    }
}
