package filters;

import catalog.CatalogEntry;

/**
 * A category of the catalog offered as a group of titles (the onboarding's category sections):
 * NewspaperFilters.byCategories orders them, NewspaperFilters.byCategory gives the filter of one.
 */
public final class CatalogGroup {
    public final CatalogEntry entry;

    public CatalogGroup(CatalogEntry entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return String.valueOf(entry);
    }
}
