package app.radio.model;

import java.util.ArrayList;
import java.util.List;

/** One section of an issue as the radio plays it: its name and its articles in reading order. */
public class IssueSection {
    public final String name;
    public final List<ArticleEntry> articles;

    public IssueSection(String name, List<ArticleEntry> articles) {
        this.name = name;
        this.articles = articles != null ? articles : new ArrayList<>();
    }
}
