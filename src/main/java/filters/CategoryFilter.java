package filters;

/** The bookmarks of one bookmark collection. */
public class CategoryFilter extends BookmarksFilter {
    /** Id of the collection shown. */
    public final String collection;

    public CategoryFilter(String collection) {
        this.collection = collection;
    }

    public String getCollection() {
        return collection;
    }
}
