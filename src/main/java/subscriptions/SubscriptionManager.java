package subscriptions;

import android.content.Context;
import android.content.SharedPreferences;

import app.injection.AppContext;

import delivery.AutoDeliverySubscription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The titles the user has subscribed to for automatic delivery (each new issue comes onto the device
 * by itself), per service. They are kept in the app's "auto_delivery" preferences as "serviceId|cid".
 * (hc.SubscriptionManager is the account's subscription status: another class.)
 */
public final class SubscriptionManager {

    public static final String PREFERENCES_NAME = "auto_delivery";
    static final String KEY = "subscriptions";

    private SubscriptionManager() {
    }

    /** All auto-delivery subscriptions, of every service (app.articles.ArticleListViewModel keeps the current service's). */
    public static Single<List<AutoDeliverySubscription>> load() {
        return Single.fromCallable(() -> {
            List<AutoDeliverySubscription> subscriptions = new ArrayList<>();
            SharedPreferences preferences = preferences();
            if (preferences != null) {
                for (String entry : preferences.getStringSet(KEY, new HashSet<>())) {
                    int split = entry.indexOf('|');
                    if (split > 0) {
                        subscriptions.add(new AutoDeliverySubscription(entry.substring(0, split), entry.substring(split + 1)));
                    }
                }
            }
            return subscriptions;
        }).subscribeOn(Schedulers.io());
    }

    /** Subscribes the title {@code cid} of service {@code serviceId} to automatic delivery. */
    public static void add(String serviceId, String cid) {
        SharedPreferences preferences = preferences();
        if (preferences == null || serviceId == null || cid == null) {
            return;
        }
        Set<String> entries = new HashSet<>(preferences.getStringSet(KEY, new HashSet<>()));
        entries.add(serviceId + "|" + cid);
        preferences.edit().putStringSet(KEY, entries).apply();
    }

    /** Told whether an automatic delivery change was stored (false: nothing to store it in). */
    public interface UpdateCallback {
        void onUpdated(boolean success);
    }

    /**
     * Switches automatic delivery of the title {@code sourceId} of the current service on or off
     * (the toggle of the order and details screens, app.listeners.CheckedChangeHandler); whether
     * earlier issues come again ({@code restore}, {@code restoreOnEnable}) and {@code extras} are the
     * server's part and are not kept here. The callback hears the outcome on the main thread.
     */
    public static void update(String sourceId, boolean restore, boolean enabled, boolean restoreOnEnable,
            java.util.Map<String, String> extras, UpdateCallback callback) {
        com.evsanor.dravino.android.core.Service service = app.ui.callbacks.ServiceLocator.getCurrentService();
        String serviceId = service == null ? null : service.getServiceId();
        SharedPreferences preferences = preferences();
        boolean stored = preferences != null && serviceId != null && sourceId != null;
        if (stored) {
            Set<String> entries = new HashSet<>(preferences.getStringSet(KEY, new HashSet<>()));
            if (enabled) {
                entries.add(serviceId + "|" + sourceId);
            } else {
                entries.remove(serviceId + "|" + sourceId);
            }
            preferences.edit().putStringSet(KEY, entries).apply();
        }
        final boolean success = stored;
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onUpdated(success));
    }

    private static SharedPreferences preferences() {
        AppContext appContext = AppContext.get();
        Context context = appContext == null ? null : appContext.context;
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
