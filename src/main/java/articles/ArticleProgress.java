package articles;

import java.util.ArrayList;
import java.util.List;

/**
 * A range of pages of an issue that can be downloaded on its own (a "PageRange" of the activation
 * response): pages first..last (1-based, inclusive), the URLs it can be fetched from, and how far
 * its download has come (percent, 0..100). Posted as an IssueEvent's data while it downloads.
 */
public class ArticleProgress {
    public int first;
    public int last;
    public int percent;
    public final List<String> values = new ArrayList<>();

    public ArticleProgress() {
    }

    public ArticleProgress(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
