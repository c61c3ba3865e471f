package com.evsanor.dravino.android.core.catalog.books.drm.model;

import java.util.Date;

/**
 * The DRM licence of a downloaded book: its {@link #id} and {@link #version} (a newer version
 * replaces the stored one), the key material the reader decrypts the book with, and when it ends.
 */
public class License {

    public final String id;
    public final int version;
    public final String key;
    /** When the licence ends; null for a licence without end. */
    public final Date expires;

    public License(String id, int version, String key, Date expires) {
        this.id = id;
        this.version = version;
        this.key = key;
        this.expires = expires;
    }

    /** Whether the licence has run out at the given time. */
    public boolean isExpired(Date now) {
        return expires != null && !now.before(expires);
    }
}
