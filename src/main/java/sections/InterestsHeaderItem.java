package sections;

import feeditems.ArticleSections;

/** The home feed's header above the recommended interests (view type 15): title and a line describing them. */
public final class InterestsHeaderItem extends ArticleSections {
    public static final int VIEW_TYPE = 15;

    public final String description;

    public InterestsHeaderItem(SectionType sectionType, String title, String description) {
        super(sectionType);
        this.title = title;
        this.description = description;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
