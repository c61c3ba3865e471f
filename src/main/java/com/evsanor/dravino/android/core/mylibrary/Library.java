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

    /** A copy of the held issues, in the order they were added. */
    public synchronized ArrayList<Newspaper> getNewspapers() {
        return new ArrayList<>(newspapers);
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

    public synchronized boolean remove(Newspaper newspaper) {
        return newspapers.remove(newspaper);
    }

    /** The held issue with this issue id, or null. */
    public synchronized Newspaper findIssue(String issueId) {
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

    /** The held issue whose download has this id (the id the download service is given), or null. */
    public synchronized Newspaper findByDownloadId(long downloadId) {
        for (Newspaper newspaper : newspapers) {
            if (newspaper.downloadId == downloadId || newspaper.id == downloadId) {
                return newspaper;
            }
        }
        return null;
    }

    /** A download finished: the issue is marked downloaded and kept. */
    public synchronized void onDownloaded(Newspaper newspaper) {
        newspaper.setState((newspaper.getState() | Newspaper.STATE_DOWNLOADED) & ~Newspaper.STATE_DOWNLOADING);
        add(newspaper);
    }
}
