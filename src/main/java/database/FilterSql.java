package database;

import android.database.Cursor;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

/**
 * SQL over the local copy of the catalog (the titles in the app database's "newspapers" table,
 * with their service_id, type = CatalogItem.ContentCategory ordinal, country_iso_code, language,
 * category, title, is_free and favorite columns): the WHERE conditions of a NewspaperFilter and the
 * number of titles it matches. The local store's banners and caches count with it.
 */
public final class FilterSql {

    /** How many titles a content category has (the local store's category banners). */
    public static final class TypeCount {
        public CatalogItem.ContentCategory category;
        public int count;
    }

    /** The condition that keeps the rows of these services ({@code column} holds the service id); any service when none. */
    public static String serviceCondition(List<Service> services, String column) {
        if (services == null || services.isEmpty()) {
            return "1=1";
        }
        StringBuilder condition = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < services.size(); i++) {
            if (i > 0) {
                condition.append(',');
            }
            condition.append(services.get(i).getId());
        }
        return condition.append(')').toString();
    }

    /** Appends " AND ..." for each part of the filter that is set, with its values in {@code args}. */
    public void appendConditions(NewspaperFilter filter, StringBuilder where, List<String> args) {
        if (filter.contentCategory != null) {
            where.append(" AND newspapers.type=?");
            args.add(String.valueOf(filter.contentCategory.ordinal()));
        }
        if (filter.country != null && filter.country.isoCode != null) {
            where.append(" AND newspapers.country_iso_code=?");
            args.add(filter.country.isoCode.toLowerCase());
        }
        if (filter.language != null && !filter.language.isEmpty()) {
            where.append(" AND newspapers.language=?");
            args.add(filter.language);
        }
        if (filter.category != null && !filter.category.isEmpty()) {
            where.append(" AND newspapers.category=?");
            args.add(filter.category);
        }
        if (filter.searchText != null && !filter.searchText.isEmpty()) {
            where.append(" AND newspapers.title LIKE ?");
            args.add("%" + filter.searchText + "%");
        }
        if (filter.type == NewspaperFilter.Type.Free) {
            where.append(" AND newspapers.is_free=1");
        }
        if (filter.type == NewspaperFilter.Type.Favorites || filter.favoritesOnly) {
            where.append(" AND newspapers.favorite=1");
        }
        if (filter.cids != null && !filter.cids.isEmpty()) {
            where.append(" AND newspapers.cid IN (");
            for (int i = 0; i < filter.cids.size(); i++) {
                where.append(i > 0 ? ",?" : "?");
                args.add(filter.cids.get(i));
            }
            where.append(')');
        }
    }

    /**
     * The local catalog's rows the filter matches: its {@code columns} (all when none), in
     * {@code orderBy} order (none when null). The caller closes the cursor.
     */
    public Cursor query(NewspaperFilter filter, String orderBy) {
        StringBuilder where = new StringBuilder(serviceCondition(filter.getServices(), "newspapers.service_id"));
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        appendConditions(filter, where, args);
        String columns = filter.columns == null || filter.columns.length == 0 ? "*" : android.text.TextUtils.join(",", filter.columns);
        return DatabaseHelper.rawQuery("SELECT " + columns + " FROM newspapers WHERE " + where
                + (orderBy == null ? "" : " ORDER BY " + orderBy), args.toArray(new String[0]));
    }

    /** The number of titles the filter matches in the local catalog. */
    public int count(NewspaperFilter filter) {
        StringBuilder where = new StringBuilder(serviceCondition(filter.getServices(), "newspapers.service_id"));
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        appendConditions(filter, where, args);
        Cursor cursor = DatabaseHelper.rawQuery("SELECT count(DISTINCT newspapers.cid) FROM newspapers WHERE " + where,
                args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
