package com.evsanor.dravino.android.core.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import app.catalog2.CatalogListUpdater;
import app.catalog2.CatalogRefresher;
import app.catalog2.CatalogUpdateConsumer;
import app.injection.AppContext;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import headers.HeaderLoader;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The catalog of one service: the publications it offers. One instance per service lives in
 * app.catalog2.CatalogCache. Items are kept in a local file (loadLocal) and refreshed from the
 * server (loadRemote / update); a finished update stores its date and items language in the
 * preferences ("CatalogUpdateDate_" + service id, "ITEMS_UPDATE_DATE_LANGUAGE_" + service id) and
 * posts a CatalogUpdatedEvent (see app.catalog2.CatalogUpdateConsumer).
 */
public class Catalog {

    /** How long a catalog stays current before checkForUpdate refreshes it. */
    public static final long UPDATE_INTERVAL = 24L * 60 * 60 * 1000;

    /** The server path that lists the service's catalog items. */
    public static final String ITEMS_PATH = "v1/catalog/items";

    public final Service service;

    /** The catalog's items; replaced as a whole by applyItems. */
    private volatile List<CatalogItem> items = Collections.emptyList();

    /** True while the first (local, then remote) load runs. */
    public volatile boolean isLoading;

    /** True while an update from the server runs. */
    public volatile boolean isUpdating;

    /** An update was asked for while one was running: it reruns when the running one ends. */
    public volatile boolean updatePending;

    /** True until the catalog holds items read from the server or the local copy. */
    public volatile boolean needsRefresh = true;

    /** The running update, disposed of when a new one replaces it. */
    public Disposable pendingUpdate;

    public Catalog(Service service) {
        this.service = service;
        // The local copy is read in the background first, then the server is asked (at once when
        // nothing was saved, else when the saved copy is stale). A failure only ends the loading.
        this.isLoading = true;
        Completable.fromRunnable(new CatalogRefresher(this, 0))
                .andThen(Completable.fromRunnable(new CatalogRefresher(this, 1)))
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, new CatalogUpdateConsumer(this, 0)::accept);
    }

    public List<CatalogItem> getItems() {
        return items;
    }

    /** Replaces the items with {@code newItems} (a null list empties the catalog). */
    public synchronized void applyItems(List newItems) {
        List<CatalogItem> list = new ArrayList<>();
        if (newItems != null) {
            for (Object o : newItems) {
                if (o instanceof CatalogItem) {
                    list.add((CatalogItem) o);
                }
            }
        }
        // The titles are in the database before the items show them: a hub built from the items
        // counts its banners there.
        saveTitles(list);
        items = Collections.unmodifiableList(list);
        needsRefresh = false;
    }

    /**
     * Keeps the titles as the local copy of the catalog in the database's "newspapers" table (rows
     * without an issue id, see database.FilterSql), which the local store's banners count; a title
     * followed there is followed in {@code titles} too.
     */
    private void saveTitles(List<CatalogItem> titles) {
        AppContext appContext = AppContext.get();
        if (appContext == null || appContext.context == null) {
            return;
        }
        android.database.sqlite.SQLiteDatabase db = com.evsanor.dravino.android.core.DatabaseHelper.database();
        db.beginTransaction();
        try {
            // The titles the reader follows (their favorite column, following.FollowRepository sets it) stay followed:
            // the server's list doesn't say so.
            java.util.Set<String> followed = new java.util.HashSet<>();
            try (android.database.Cursor cursor = db.rawQuery("SELECT cid FROM newspapers WHERE issue_id IS NULL AND service_id=? AND favorite=1",
                    new String[]{String.valueOf(service.id)})) {
                while (cursor.moveToNext()) {
                    followed.add(cursor.getString(0));
                }
            }
            db.delete("newspapers", "issue_id IS NULL AND service_id=?", new String[]{String.valueOf(service.id)});
            for (CatalogItem title : titles) {
                title.isFavorite = title.followed = followed.contains(title.cid);
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("favorite", title.isFavorite ? 1 : 0);
                values.put("cid", title.cid);
                values.put("title", title.getTitle());
                values.put("service_id", service.id);
                values.put("type", title.category.ordinal());
                values.put("language", title.language);
                db.insert("newspapers", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The language the items were fetched in: the service's language, else the device's. */
    public String getItemsLanguage() {
        String language = service.getLanguage();
        if (language == null || language.length() == 0) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    /** Starts an update when {@code force} is set, or when the stored one is old or in another language. */
    public void checkForUpdate(boolean force) {
        if (force || isExpired()) {
            update();
        }
    }

    private boolean isExpired() {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return true;
        }
        long updated = preferences.getLong("CatalogUpdateDate_" + service.id, 0L);
        String language = preferences.getString("ITEMS_UPDATE_DATE_LANGUAGE_" + service.id, null);
        return new Date().getTime() - updated > UPDATE_INTERVAL || !getItemsLanguage().equals(language);
    }

    /**
     * Fetches the items from the server in the background and applies them; one update at a time. A
     * fetch disposed while it runs (its thread interrupted) ends there: what it fails with reaches
     * nobody, not RxJava's global handler.
     */
    public synchronized void update() {
        if (isUpdating) {
            updatePending = true;
            return;
        }
        isUpdating = true;
        updatePending = false;
        Disposable previous = pendingUpdate;
        if (previous != null) {
            previous.dispose();
        }
        pendingUpdate = Single.<List<CatalogItem>>create(emitter -> {
                    try {
                        emitter.onSuccess(fetch());
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                    }
                }).subscribeOn(Schedulers.io())
                .doOnSuccess(new CatalogListUpdater(this, 0))
                .subscribe(new CatalogUpdateConsumer(this, 1), error -> {
                    isUpdating = false;
                    pendingUpdate = null;
                });
    }

    /**
     * Blocking load for callers off the main thread: the local copy first, then the server when
     * nothing is held yet. Returns true when the catalog is still empty.
     */
    public boolean load() throws Exception {
        if (items.isEmpty()) {
            loadLocal();
        }
        if (items.isEmpty()) {
            List<CatalogItem> fetched = fetch();
            new CatalogListUpdater(this, 0).accept(fetched);
            // Stores the update date and posts the update, as a background update does.
            isUpdating = true;
            new CatalogUpdateConsumer(this, 1).accept(fetched);
        }
        isLoading = false;
        return items.isEmpty();
    }

    /** Reads the local copy of the items, if one was saved (their images' server first). */
    public void loadLocal() {
        try {
            File file = localFile();
            if (file != null && file.exists()) {
                loadImageServer();
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    applyItems(parseItems(JsonParser.parseReader(reader)));
                }
            }
        } catch (Exception e) {
            // An unreadable copy is ignored: the server is asked next.
        }
    }

    /** Asks the server for the items: at once when none are held, else when the held ones are stale. */
    public void loadRemote() {
        try {
            checkForUpdate(items.isEmpty());
        } finally {
            isLoading = false;
        }
    }

    /** Asks the server for the service's catalog items (blocking, their images' server first) and keeps a local copy of them. */
    public List<CatalogItem> fetch() throws Exception {
        loadImageServer();
        JsonElement json = new ApiRequest(service, ITEMS_PATH).get().blockingGet();
        List<CatalogItem> result = parseItems(json);
        File file = localFile();
        if (file != null) {
            // Written beside the copy and moved in its place: a local read meanwhile reads the old copy or the new one whole,
            // never an empty or partial one (read as no titles, which would empty the titles' table).
            File part = null;
            try {
                part = File.createTempFile("part_", null, file.getParentFile());
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(part), StandardCharsets.UTF_8)) {
                    writer.write(json.toString());
                }
                part.renameTo(file);
            } catch (Exception e) {
                // The copy is only a cache.
            }
            if (part != null) {
                // Left only when it wasn't moved.
                part.delete();
            }
        }
        return result;
    }

    /**
     * Points the items' image addresses (CatalogItem.imageServerUrl) at the image server that the service's
     * configuration names (blocking); they stay as they are when the configuration can't be had or names none.
     */
    private void loadImageServer() {
        try {
            String url = new HeaderLoader(service).imageServer().blockingGet().baseUrl;
            if (url != null && !url.isEmpty()) {
                CatalogItem.imageServerUrl = url;
            }
        } catch (RuntimeException e) {
            // No configuration: the addresses stay as they are; a disposed load (interrupted) ends at its next step.
            if (e.getCause() instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static List<CatalogItem> parseItems(JsonElement json) {
        List<CatalogItem> result = new ArrayList<>();
        JsonArray array = null;
        if (json != null && json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("items")) {
            array = json.getAsJsonObject().getAsJsonArray("items");
        }
        if (array != null) {
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    result.add(new CatalogItem.JsonEntry((JsonObject) element));
                }
            }
        }
        return result;
    }

    private File localFile() {
        AppContext appContext = AppContext.get();
        Context context = appContext == null ? null : appContext.context;
        return context == null ? null : new File(context.getFilesDir(), "catalog_" + service.id + ".json");
    }

    private static SharedPreferences preferences() {
        AppContext appContext = AppContext.get();
        return appContext == null || appContext.userSettings == null ? null : appContext.userSettings.preferences;
    }
}
