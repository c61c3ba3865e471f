package app.radio.model;

import java.util.Collections;
import java.util.List;

/** A snapshot of the read-aloud queue: its articles and the one being read. */
public final class RadioState {
    public final List<ArticleEntry> articles;
    public final int index;

    public RadioState(List<ArticleEntry> articles, int index) {
        this.articles = Collections.unmodifiableList(articles);
        this.index = index;
    }

    /** The article being read, or null when the queue is empty or past its end. */
    public ArticleEntry current() {
        return index >= 0 && index < articles.size() ? articles.get(index) : null;
    }
}
