package com.evsanor.dravino.android.core.catalog.books.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * One book of the book catalog (an item of a book page or search result). The catalog lists it
 * with its ids and display data; {@link #content} is filled once the book's details have been
 * fetched. Serializable: the book details screen receives it in its arguments
 * ("BookDetailsViewController.Book").
 */
public class Book implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The catalog's id of the book. */
    public String id;
    /** The store product that sells the book; empty for books that need no purchase. */
    public String productId;
    /** The id of the book as an item of the user's library. */
    public String issueId;
    public String title;
    public String authors;
    public String language;
    public String coverUrl;
    /** The book's file format, e.g. "epub" or "pdf"; others are opened by another app. */
    public String format;
    /** The book's details, fetched on demand; null until then. */
    public Content content;
    /** The download of the book's file (books.BookDownloadTask); set by the screen that lists the book. */
    public transient books.BookDownloadTask downloadTask;
    /** Where reading stopped last time (the reader's saved position); null: the start. */
    public String readingState;

    public Book() {
    }

    public Book(String id, String productId, String issueId, String title) {
        this.id = id;
        this.productId = productId;
        this.issueId = issueId;
        this.title = title;
    }

    /** Whether the app has no reader of its own for the book's format. */
    public boolean opensExternally() {
        if (format == null || format.isEmpty()) {
            return false;
        }
        String f = format.toLowerCase(Locale.ROOT);
        return !f.equals("epub") && !f.equals("pdf");
    }

    /** The fetched details of a book: its description and where its file is served from. */
    public static class Content implements Serializable {
        private static final long serialVersionUID = 1L;

        public String description;
        public String url;
        public long size;

        public Content() {
        }

        public Content(String description, String url, long size) {
            this.description = description;
            this.url = url;
            this.size = size;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Book)) return false;
        Book other = (Book) o;
        return id != null ? id.equals(other.id) : other.id == null && issueId != null && issueId.equals(other.issueId);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : (issueId != null ? issueId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Book(id=" + id + ", title=" + title + ")";
    }
}
