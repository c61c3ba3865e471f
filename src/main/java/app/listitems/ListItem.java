package app.listitems;

/**
 * A row of a plain list ({@link app.lists.ListItemsAdapter}): a section header, or an entry that
 * carries the value a tap hands on.
 */
public abstract class ListItem {

    /** A section title; not clickable. */
    public static final class Header extends ListItem {
        public final String title;

        public Header(String title) {
            this.title = title;
        }
    }

    /** A row showing {@link #title} that stands for {@link #value}. */
    public static final class Entry extends ListItem {
        public final String title;
        public final Object value;

        public Entry(String title, Object value) {
            this.title = title;
            this.value = value;
        }
    }
}
