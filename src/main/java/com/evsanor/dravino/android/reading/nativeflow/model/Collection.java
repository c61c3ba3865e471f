package com.evsanor.dravino.android.reading.nativeflow.model;

/**
 * A reader's collection of saved articles (bookmarks): its id on the server, its row in the local
 * database, its name and its place in the list of collections.
 */
public class Collection {
    /** Id used by the server's collection paths, e.g. "latest-news". */
    public String id;
    /** Numeric id on the server; -1 while the collection exists only on this device. */
    public Long serverId = -1L;
    /** Row id in the local database. */
    public long localId;
    public String name;
    /** Position in the list of collections. */
    public int position;

    public Collection() {
    }

    public Collection(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The name used in the server's collection paths: the collection's id. */
    public String getSlug() {
        return id;
    }
}
