package sync;

import android.content.Context;
import android.content.SharedPreferences;

import app.injection.AppContext;

import com.evsanor.dravino.android.core.Service;

import java.util.HashSet;
import java.util.Set;

/**
 * The device's record of the user's "my newspapers" per service (by cid), updated each time a title is
 * added or removed (QueryHolder type 8 through TaskCallable and CallbackAdapter), so the titles are
 * known after a restart without asking the server. Kept in the shared preferences file {@link #FILE},
 * one cid set per service id.
 */
public final class NewspaperSync {

    public static final String FILE = "my_newspapers";

    /** The one record of the app. */
    public static final NewspaperSync INSTANCE = new NewspaperSync();

    private NewspaperSync() {
    }

    private static SharedPreferences preferences() {
        return AppContext.get().context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String key(Service service) {
        return "service_" + service.id;
    }

    /** The cids of the service's titles as recorded ("my newspapers"), none when nothing was recorded. */
    public synchronized Set<String> cids(Service service) {
        return new HashSet<>(preferences().getStringSet(key(service), new HashSet<>()));
    }

    /** Records that {@code cid} was added to ({@code added}) or removed from the service's titles. */
    public synchronized void update(String cid, Service service, boolean added) {
        if (cid == null || service == null) {
            return;
        }
        SharedPreferences preferences = preferences();
        Set<String> cids = new HashSet<>(preferences.getStringSet(key(service), new HashSet<>()));
        if (added) {
            cids.add(cid);
        } else {
            cids.remove(cid);
        }
        preferences.edit().putStringSet(key(service), cids).apply();
    }

}
