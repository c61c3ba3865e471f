package flow;

import feed.ArticleItem;
import feeditems.ArticleSections;

/**
 * The header row of an issue section in the text feed: the section's number and name. It
 * comes before the first article of each run of articles of one section (SwitchingFunction kind 29)
 * and is shown as a section header row.
 */
public class SectionHeader extends ArticleSections implements ArticleItem {
    /** The section's number in the issue. */
    public final int number;
    /** An issue's section header has no "more" action (SectionHeaderHolder hides it). */
    public boolean actionHidden = true;

    /** The section's name is the header's title (ArticleSections.title). */
    public SectionHeader(int number, String title) {
        super(SectionType.NEWSPAPER);
        this.number = number;
        this.title = title;
    }

    @Override
    public long getItemId() {
        return ("issue-section:" + number + ":" + title).hashCode();
    }

    @Override
    public int getItemType() {
        return ArticleSections.VIEW_TYPE;
    }

    /** A header shows no content of its own. */
    @Override
    public String getItemKey() {
        return null;
    }
}
