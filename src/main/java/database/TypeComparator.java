package database;

import java.text.Collator;
import java.util.Comparator;

/** Orders the local store's category counts by the category's shown name, with the given collator. */
public final class TypeComparator implements Comparator<FilterSql.TypeCount> {
    public final FilterSql filterSql;
    public final Collator collator;

    public TypeComparator(FilterSql filterSql, Collator collator) {
        this.filterSql = filterSql;
        this.collator = collator;
    }

    @Override
    public int compare(FilterSql.TypeCount first, FilterSql.TypeCount second) {
        return collator.compare(first.category.getLocalizedName(), second.category.getLocalizedName());
    }
}
