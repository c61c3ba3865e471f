package app.catalog2;

/**
 * A region of a country offered as a catalog filter (a state, province or city area): its id,
 * display name and code. A filter narrowed to a region carries it in NewspaperFilter.region.
 */
public final class RegionEntry {

    public final String id;

    public final String name;

    public final String code;

    public RegionEntry(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionEntry)) {
            return false;
        }
        RegionEntry entry = (RegionEntry) other;
        return java.util.Objects.equals(id, entry.id) && java.util.Objects.equals(code, entry.code);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, code);
    }
}
