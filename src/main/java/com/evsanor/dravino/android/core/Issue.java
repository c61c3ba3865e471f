package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The issue an article belongs to (Article.issue), as the content server describes it: which title
 * (cid) and date it is, its title text, the images of its masthead in colour and in white, and the
 * user's library item for it when the issue is in the library.
 *
 * Callers name it content.Issue, model.Issue, article.Issue and articles.Issue (one class).
 */
public class Issue {

    /** The issue's id on the server (as in the library's issue_id column and the subscriptions). */
    public String id;
    public String cid;
    public String title;
    public Date date;
    /** The masthead image in colour and in white (filled in from the image server's ids). */
    public String colorImageUrl;
    public String whiteImageUrl;
    /** The user's library item for this issue; null when the issue is not in the library. */
    public Newspaper newspaper;

    public Issue() {
    }

    public Issue(String id, String cid, String title, Date date) {
        this.id = id;
        this.cid = cid;
        this.title = title;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String title() {
        return title;
    }

    /** The issue date as the server writes it in issue ids: yyyyMMdd; null when undated. */
    public String date() {
        return date == null ? null : new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** The library item for this issue, downloaded or not; null when it is not in the library. */
    public Newspaper getNewspaper() {
        return newspaper;
    }

    /** The issue's copy on the device: its library item once downloaded; null otherwise. */
    public Newspaper getLocalIssue() {
        Newspaper item = newspaper;
        return item != null && item.isDownloaded() ? item : null;
    }

    /**
     * The layout of the page printed with {@code number} in this issue, as the library item read it;
     * null when the issue is not in the library or that page is unknown. {@code service} is the
     * service the issue came from (the library item is the same for every caller of this build).
     */
    public com.evsanor.dravino.android.core.mylibrary.PageLayout getPage(Service service, int number) {
        Newspaper item = newspaper;
        return item == null ? null : item.pages.findByNumber(number);
    }

    @Override
    public String toString() {
        return "Issue{" + id + "}";
    }
}
