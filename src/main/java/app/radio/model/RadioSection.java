package app.radio.model;

import java.util.List;

/** The section of the issue the radio reads: its title and its articles. */
public final class RadioSection {
    public final String title;
    public final List<ArticleEntry> articles;

    public RadioSection(String title, List<ArticleEntry> articles) {
        this.title = title;
        this.articles = articles;
    }
}
