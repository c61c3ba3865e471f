package catalog;

/**
 * A section of the catalog (a group of titles the reader can switch to).
 */
public class CatalogSection {
    public final String id;
    public final String title;

    public CatalogSection(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
