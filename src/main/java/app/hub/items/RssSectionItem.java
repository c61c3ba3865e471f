package app.hub.items;

import feeditems.ArticleSections;

public final class RssSectionItem extends ArticleSections {
    public boolean enabled;
    /** The feed comes from a single publication: its articles show no source labels. */
    public boolean singlePublication;

    public RssSectionItem(boolean enabled) {
        super(ArticleSections.SectionType.RSS);
        this.enabled = enabled;
    }

    /**
     * Always reports view type 18, whether or not enabled is set.
     */
    @Override
    public int getViewType() {
        return 18;
    }
}
