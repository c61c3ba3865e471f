package com.evsanor.dravino.android.publications.model;

/**
 * A featured ("hot spot") document of the catalog: shown among search results and opened by its
 * id. FeaturedContentViewModel keeps the loaded ones.
 */
public final class Document {

    private final int id;
    private final String title;

    public Document(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Document)) {
            return false;
        }
        Document document = (Document) other;
        return id == document.id && (title == null ? document.title == null : title.equals(document.title));
    }

    @Override
    public int hashCode() {
        return id * 31 + (title == null ? 0 : title.hashCode());
    }

    @Override
    public String toString() {
        return "Document(id=" + id + ", title=" + title + ")";
    }
}
