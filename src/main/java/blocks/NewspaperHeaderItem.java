package blocks;

import java.util.Date;

import feeditems.ArticleSections;

/**
 * The home feed's header above its newspapers row (view type 15, the home list's section header):
 * the section's title, the id and date of what it heads, and whether the row below is empty.
 */
public final class NewspaperHeaderItem extends ArticleSections {
    public static final int VIEW_TYPE = 15;

    public final String id;
    public final Date date;
    /** No newspapers in the row below. */
    public final boolean empty;

    public NewspaperHeaderItem(SectionType sectionType, String title, String id, Date date, boolean empty) {
        super(sectionType);
        this.title = title;
        this.id = id;
        this.date = date;
        this.empty = empty;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
