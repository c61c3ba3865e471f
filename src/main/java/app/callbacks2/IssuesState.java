package app.callbacks2;

import app.catalog2.CatalogCategory;
import app.catalog2.CountryInfo;
import app.catalog2.Language;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.model.RegionsInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * What a publications or issues list shows for a filter: the rows (titles, issues, books, featured
 * documents, a loader row while more can come) and the facets offered for narrowing it (countries,
 * categories, languages, regions, custom-catalog categories, book genres), with the offset of the
 * page the rows end with. The search view models publish it as the search result (the same class
 * that some callers name HubSearchResult).
 */
public final class IssuesState {

    public final NewspaperFilter filter;
    public final List<HubItemView<?>> items;
    public final List<CountryInfo> countries;
    public final List<CatalogCategory> categories;
    public final List<Language> languages;
    public final RegionsInfo regions;
    public final List<CatalogCategory> customCategories;
    /** The book genres offered (book lists only); element type: the catalog's BookCategory. */
    public final List bookCategories;
    public final int offset;
    /** How many rows {@link #items} holds (0 when there are none). */
    public final int itemCount;

    public IssuesState(NewspaperFilter filter, List items, List countries, List categories, List languages,
                       RegionsInfo regions, List customCategories, List bookCategories, int offset) {
        this.filter = filter;
        this.items = items;
        this.countries = countries;
        this.categories = categories;
        this.languages = languages;
        this.regions = regions;
        this.customCategories = customCategories;
        this.bookCategories = bookCategories;
        this.offset = offset;
        this.itemCount = items == null ? 0 : items.size();
    }

    /**
     * The Kotlin defaults form: bit i of the mask means "argument i not given". The defaults: no
     * facets (empty lists), no regions, no custom categories, no book genres, offset 0.
     */
    public IssuesState(NewspaperFilter filter, List items, List countries, List categories, List languages,
                       RegionsInfo regions, List customCategories, List bookCategories, int offset, int mask) {
        this(filter,
                (mask & 2) != 0 ? Collections.emptyList() : items,
                (mask & 4) != 0 ? Collections.emptyList() : countries,
                (mask & 8) != 0 ? Collections.emptyList() : categories,
                (mask & 16) != 0 ? Collections.emptyList() : languages,
                (mask & 32) != 0 ? null : regions,
                (mask & 64) != 0 ? null : customCategories,
                (mask & 128) != 0 ? null : bookCategories,
                (mask & 256) != 0 ? 0 : offset);
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    public List<HubItemView<?>> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IssuesState)) {
            return false;
        }
        IssuesState state = (IssuesState) other;
        return offset == state.offset && Objects.equals(filter, state.filter) && Objects.equals(items, state.items)
                && Objects.equals(countries, state.countries) && Objects.equals(categories, state.categories)
                && Objects.equals(languages, state.languages) && Objects.equals(regions, state.regions)
                && Objects.equals(customCategories, state.customCategories)
                && Objects.equals(bookCategories, state.bookCategories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filter, items, countries, categories, languages, regions, customCategories, bookCategories, offset);
    }

    @Override
    public String toString() {
        return "IssuesState(filter=" + filter + ", items=" + items + ", offset=" + offset + ")";
    }
}
