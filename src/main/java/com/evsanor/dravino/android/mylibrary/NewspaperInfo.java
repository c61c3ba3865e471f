package com.evsanor.dravino.android.mylibrary;

import java.util.Date;

/**
 * What identifies one issue of a title for opening it: the title (cid) and service it belongs to,
 * the issue's ids and date, and where a downloaded copy lies.
 */
public class NewspaperInfo {
    /** Id of the issue as listed in the catalog. */
    public String id;
    /** The title's catalog id. */
    public String cid;
    /** Id of the issue on the content server. */
    public String issueId;
    public String publicationId;
    public String serviceName;
    public String title;
    public Date date;
    /** Folder of the downloaded copy, null when the issue is not downloaded. */
    public String localPath;
    /**
     * The issue's own record (its entry of the title's issues list, with the addresses its download is activated at)
     * when it was opened from there; null: the title's latest issue record is asked for.
     */
    public com.google.gson.JsonObject record;

    /** The info of a title's issue of that date (date null: its latest issue). */
    public static NewspaperInfo create(String cid, Date date) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.date = date;
        return info;
    }
}
