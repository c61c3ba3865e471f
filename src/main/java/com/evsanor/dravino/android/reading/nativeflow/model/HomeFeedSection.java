package com.evsanor.dravino.android.reading.nativeflow.model;

/**
 * A section (category) of the home feed: its title, the slug of its category path
 * ("/category/" + slug), the language of its articles and the sort order asked of the server
 * (null for the server's default).
 */
public class HomeFeedSection {
    public String title;
    public String slug;
    public String locale;
    public Integer sortOrder;

    public HomeFeedSection() {
    }

    public HomeFeedSection(String title, String slug) {
        this.title = title;
        this.slug = slug;
    }
}
