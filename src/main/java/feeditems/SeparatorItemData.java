package feeditems;

/**
 * A section header between the feed's blocks: the section's key (what a click on it opens) and the
 * title it shows (the header row of {@link ArticleSections}, view type 24).
 */
public class SeparatorItemData extends ArticleSections {
    /** The view type of section headers. */
    public static final int TYPE = 24;

    public final String key;

    public SeparatorItemData(String key, String title) {
        super(SectionType.RSS);
        this.key = key;
        this.title = title;
    }

    @Override
    public long getItemId() {
        return ("separator:" + key).hashCode();
    }

    @Override
    public String getItemKey() {
        return key;
    }
}
