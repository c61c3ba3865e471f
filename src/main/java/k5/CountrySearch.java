package k5;

import android.database.DatabaseUtils;

import app.catalog2.CatalogTaskMapper;
import app.catalog2.CountryInfo;
import io.reactivex.Single;

/**
 * The country part of a search in the local catalog (database.FilterSql's "newspapers" table): a
 * query's WHERE text gets the condition on the titles' country appended
 * ({@link CatalogTaskMapper} kind 1). In {@link #MODE_ANY} the country is not looked at; in
 * {@link #MODE_COUNTRY} only the titles of that country are kept.
 */
public final class CountrySearch {
    public static final int MODE_ANY = 0;
    public static final int MODE_COUNTRY = 1;

    private final int searchMode;

    public CountrySearch(int searchMode) {
        this.searchMode = searchMode;
    }

    public int getSearchMode() {
        return searchMode;
    }

    /** The condition to append for this mode and country (ISO code, lower case in the table). */
    public String buildCountryFilter(int mode, String isoCode) {
        if (mode != MODE_COUNTRY || isoCode == null || isoCode.isEmpty()) {
            return "";
        }
        return " AND newspapers.country_iso_code=" + DatabaseUtils.sqlEscapeString(isoCode.toLowerCase());
    }

    /** The query, once given, with the country's condition appended. */
    public Single<String> withCountry(Single<String> query, CountryInfo country) {
        return query.map(new CatalogTaskMapper(this, country));
    }
}
