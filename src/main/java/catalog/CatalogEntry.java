package catalog;

/**
 * A category of the current service's catalog as the publications screens list it: its id (what a
 * filter names), its display name and how many titles it holds. It is a catalog category
 * (app.catalog2.CatalogCategory) with that count: the home feed shows these entries as its categories.
 */
public class CatalogEntry extends app.catalog2.CatalogCategory {
    public final int count;

    public CatalogEntry(String id, String name, int count) {
        super(id, name);
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogEntry)) {
            return false;
        }
        CatalogEntry entry = (CatalogEntry) other;
        return count == entry.count
                && (id == null ? entry.id == null : id.equals(entry.id))
                && (name == null ? entry.name == null : name.equals(entry.name));
    }

    @Override
    public int hashCode() {
        return ((id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode())) * 31 + count;
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(id);
    }
}
