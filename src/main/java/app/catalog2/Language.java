package app.catalog2;

/**
 * A publication language offered as a catalog filter: its display name and how many publications
 * the catalog holds in it.
 */
public final class Language {

    public final String name;

    public final int count;

    public Language(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        return name;
    }
}
