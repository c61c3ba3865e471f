package database;

import java.text.Collator;
import java.util.Comparator;

import app.catalog2.CountryInfo;

/** Orders countries by name, with the given collator (a country without a name goes last). */
public final class CountryComparator implements Comparator<CountryInfo> {
    public final FilterSql filterSql;
    public final Collator collator;

    public CountryComparator(FilterSql filterSql, Collator collator) {
        this.filterSql = filterSql;
        this.collator = collator;
    }

    @Override
    public int compare(CountryInfo first, CountryInfo second) {
        if (first.name == null || second.name == null) {
            return first.name == null ? (second.name == null ? 0 : 1) : -1;
        }
        return collator.compare(first.name, second.name);
    }
}
