package com.evsanor.dravino.android.core.catalog.books.model;

/**
 * The server's answer whether the user may read a book: {@link #hasAccess} is TRUE only when the
 * user holds it (null when the server could not tell).
 */
public class BookAccessStatus {

    public final Boolean hasAccess;
    /** Why access is missing (e.g. "purchase-required"); null when access is granted or unknown. */
    public final String reason;

    public BookAccessStatus(Boolean hasAccess, String reason) {
        this.hasAccess = hasAccess;
        this.reason = reason;
    }
}
