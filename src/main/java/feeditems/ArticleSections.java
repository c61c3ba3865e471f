package feeditems;

import feed.ArticleItem;

/**
 * A section header row of a feed or of the search results: it opens the section of its type
 * (the RSS feeds, the publications, interests or books found by a search, the newspapers, the
 * interests). Header rows are view type 24 (the section_header layout); a kind of header with a
 * view of its own says so by overriding {@link #getViewType()}.
 */
public class ArticleSections implements ArticleItem {
    /** The sections a header can open. */
    public enum SectionType {
        RSS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_BOOKS,
        NEWSPAPER,
        INTERESTS
    }

    /** View type of section header rows. */
    public static final int VIEW_TYPE = 24;

    public final SectionType sectionType;

    /** The title its header row shows; null when the row shows none. */
    public String title;

    public ArticleSections(SectionType sectionType) {
        this.sectionType = sectionType;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    /** The row's type is its view type (a subclass's own view type included). */
    @Override
    public int getItemType() {
        return getViewType();
    }

    /** One header per section type in a list. */
    @Override
    public long getItemId() {
        return ("section:" + sectionType).hashCode();
    }

    /** A header shows no content of its own. */
    @Override
    public String getItemKey() {
        return null;
    }
}
