package app.catalog2;

/**
 * A category of the catalog (sport, news, business, ...): offered as a filter in the publications
 * hub and the filter lists, and named by its id in a NewspaperFilter. The custom catalog adds its own
 * parent category ("custom_category_parent") that its categories hang under. The catalog's own
 * category list (catalog.CatalogEntry, localstore.CatalogLoader's state) adds how many titles each holds;
 * app.home.PublicationsFeed reads those entries as categories.
 */
public class CatalogCategory {

    public final String id;

    public final String name;

    public CatalogCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogCategory)) {
            return false;
        }
        CatalogCategory category = (CatalogCategory) other;
        return (id == null ? category.id == null : id.equals(category.id))
                && (name == null ? category.name == null : name.equals(category.name));
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(id);
    }
}
