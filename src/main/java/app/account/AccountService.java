package app.account;

import android.content.SharedPreferences;
import android.util.Log;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.events.EventBus;
import app.events.LoginEvent;
import app.injection.AppContext;
import events.AccountMigrationEvent;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import services.ServiceRepository;

/**
 * Keeps the signed-in account's settings on the current service: when an account is used on a
 * service for the first time (or when asked to), the registered account settings migrations
 * (AppContext.accountSettingsMigrations) move its settings there.
 */
public class AccountService {
    private static final String TAG = "AccountService";
    private static final String KEY_SYNCED = "account_synced_";

    private final ServiceRepository services;
    private final SharedPreferences preferences;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean started;
    /** Held while a sync runs: one sync at a time (start() does not wait for it). */
    private final Object syncing = new Object();

    public AccountService(ServiceRepository services, SharedPreferences preferences) {
        this.services = services;
        this.preferences = preferences;
    }

    /** From now on every sign-in syncs the account of the service signed in to. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        disposables.add(EventBus.instance.observe(LoginEvent.class)
                .filter(event -> event.isLoggedIn)
                .observeOn(Schedulers.io())
                .subscribe(event -> {
                    try {
                        sync(false);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "sync", e);
                    }
                }, error -> Log.e(TAG, "login events", error)));
    }

    /**
     * Runs the migrations for the current service's account unless they already ran for it
     * ({@code force} runs them again). Blocks until they are done; one sync runs at a time.
     */
    public void sync(boolean force) {
        synchronized (syncing) {
            Service service = services.getCurrentService();
            if (service == null || !service.isSignedIn()) {
                return;
            }
            String accountId = service.getUserId();
            String key = KEY_SYNCED + service.getId() + "_" + accountId;
            if (!force && preferences.getBoolean(key, false)) {
                return;
            }
            List<Completable> steps = new ArrayList<>();
            for (AccountSettingsMigration migration : AppContext.getInstance().accountSettingsMigrations) {
                steps.add(migration.migrate(accountId, service));
            }
            Completable.concat(steps).blockingAwait();
            preferences.edit().putBoolean(key, true).apply();
            EventBus.instance.publish(new AccountMigrationEvent(false));
        }
    }
}
