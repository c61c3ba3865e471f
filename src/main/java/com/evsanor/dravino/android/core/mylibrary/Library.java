package com.evsanor.dravino.android.core.mylibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's library: the issues (Newspaper) the user holds on the device, downloaded or being
 * downloaded. The library's XML listeners (app.library.download.Flag*Listener, StatsReportListener)
 * and the download service look issues up here.
 */
public class Library {

    private final ArrayList<Newspaper> newspapers = new ArrayList<>();
    /** The table has been read (the library's first look at its issues reads it). */
    private boolean loaded;

    /** A copy of the held issues, in the order they were added. */
    public synchronized ArrayList<Newspaper> getNewspapers() {
        loadOnce();
        return new ArrayList<>(newspapers);
    }

    /** The held issues as library items (a copy), as the library grid's sort reads them. */
    public synchronized List<MyLibraryItem> getItems() {
        loadOnce();
        return new ArrayList<MyLibraryItem>(newspapers);
    }

    /** Adds an issue, or replaces the held one with the same issue id. */
    public synchronized void add(Newspaper newspaper) {
        for (int i = 0; i < newspapers.size(); i++) {
            Newspaper held = newspapers.get(i);
            if (held == newspaper || (newspaper.issueId != null && newspaper.issueId.equals(held.issueId))) {
                newspapers.set(i, newspaper);
                return;
            }
        }
        newspapers.add(newspaper);
    }

    /**
     * Adds a library item (as app.dispatch.CallbackAdapter kind 27 does with a book's item). The
     * library holds issues: every item the app makes for it is a Newspaper (bookitems.BookLibraryItem too).
     */
    public void add(MyLibraryItem item) {
        add((Newspaper) item);
    }

    /**
     * Reads the table before the library is first asked for its issues (by the library tab, or by an issue opened
     * before it): an issue stored in an earlier run is then the one found, not one made again with a second row.
     */
    private synchronized void loadOnce() {
        if (!loaded) {
            loaded = true;
            load();
        }
    }

    /**
     * The library's load: adds the issues stored in the "newspapers" table that it doesn't hold yet
     * (their download id is their row id). Run off the main thread.
     */
    public void load() {
        for (Newspaper stored : NewspaperStore.loadAll()) {
            if (findIssue(stored.issueId) == null) {
                stored.downloadId = stored.id;
                add(stored);
            }
        }
    }

    /** The library lets the item go (My Library's delete); false when it didn't hold it. */
    public synchronized boolean remove(MyLibraryItem item) {
        return newspapers.remove(item);
    }

    /** The held issue with this issue id, or null. */
    /** The library's item of this issue id (the reader's issue), null when the library doesn't hold it. */
    public Newspaper getItem(String issueId) {
        return findIssue(issueId);
    }

    /** The held items of this issue id (empty when the library holds none). */
    public synchronized List<MyLibraryItem> findByIssueId(String issueId) {
        loadOnce();
        List<MyLibraryItem> found = new ArrayList<>();
        if (issueId != null) {
            for (Newspaper newspaper : newspapers) {
                if (issueId.equals(newspaper.issueId)) {
                    found.add(newspaper);
                }
            }
        }
        return found;
    }

    public synchronized Newspaper findIssue(String issueId) {
        loadOnce();
        if (issueId == null) {
            return null;
        }
        for (Newspaper newspaper : newspapers) {
            if (issueId.equals(newspaper.issueId)) {
                return newspaper;
            }
        }
        return null;
    }

    /**
     * The held item with this key, or null: "doc_id_" followed by a document's id names a document
     * (DocumentItem, whose issue id is the document id); any other key is an issue id.
     */
    public synchronized Newspaper findByKey(String key) {
        loadOnce();
        if (key == null) {
            return null;
        }
        if (!key.startsWith("doc_id_")) {
            return findIssue(key);
        }
        String documentId = key.substring("doc_id_".length());
        for (Newspaper newspaper : newspapers) {
            if (newspaper instanceof DocumentItem && documentId.equals(newspaper.issueId)) {
                return newspaper;
            }
        }
        return null;
    }

    /** The held issue whose download has this id (the id the download service is given), or null. */
    public synchronized Newspaper findByDownloadId(long downloadId) {
        loadOnce();
        for (Newspaper newspaper : newspapers) {
            if (newspaper.downloadId == downloadId || newspaper.id == downloadId) {
                return newspaper;
            }
        }
        return null;
    }

    /** A download finished: the issue is marked downloaded and kept (its row stored too). */
    public synchronized void onDownloaded(Newspaper newspaper) {
        newspaper.state.updateAndGet(current -> (current | Newspaper.STATE_DOWNLOADED) & ~Newspaper.STATE_DOWNLOADING);
        newspaper.notifyStateChanged();
        NewspaperStore.save(newspaper);
        add(newspaper);
    }
}
