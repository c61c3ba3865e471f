package layout;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.ResultWrapper;

import org.xml.sax.Attributes;

import java.util.List;

import articles.ArticleProgress;

/**
 * At the start of each PageRange element: a new range with its First and Last page attributes is
 * added to ranges and put in current, so the Url elements inside it add to this range.
 */
public final class PageRangeStartListener implements StartElementListener {
    public final ResultWrapper<ArticleProgress> current;
    public final List<ArticleProgress> ranges;

    public PageRangeStartListener(ResultWrapper<ArticleProgress> current, List<ArticleProgress> ranges) {
        this.current = current;
        this.ranges = ranges;
    }

    @Override
    public void start(Attributes attributes) {
        ArticleProgress range = new ArticleProgress(parse(attributes.getValue("First")), parse(attributes.getValue("Last")));
        current.value = range;
        ranges.add(range);
    }

    private static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
