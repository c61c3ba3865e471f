/*
 * Builds the ordered banner list for the local store, with each banner pairing a title and a count
 * with its own filter taken from baseFilter.clone(). Category banners come first, but only when
 * the base filter has no content category. A Books banner follows while the book repository is
 * loading, and a Free banner follows outside hub mode. Country banners come last. Country codes
 * are gathered in priority order: the settings profile, each service's profile, then favorites
 * countries ranked by count. The network or locale country is used only when none of those gives a
 * code. Each country banner is kept only if its filter matches at least one publication.
 */
package localstore;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import books.BookRepository;

import app.catalog2.CountryInfo;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import database.CountryComparator;
import com.evsanor.dravino.android.core.DatabaseHelper;
import database.FilterSql;
import database.TypeComparator;

import app.injection.AppContext;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import com.evsanor.dravino.android.core.utils.Logger;

import model.UserProfile;

import profile.ProfileSource;

import app.ui.callbacks.SortComparator;

public class BannerBuilder {

    public static List<BannerItem> buildBanners(boolean hub,
                                                final NewspaperFilter baseFilter,
                                                ProfileSource service,
                                                BookRepository booksBuilder) {
        final ArrayList<BannerItem> items = new ArrayList<>(3);
        // This clears the selection on the caller's own filter before any clone is made, so the
        // change outlives this call.
        baseFilter.selection = null;

        // A filter already narrowed to one content category gets no category banners, and no Books
        // banner either.
        if (baseFilter.contentCategory == null) {
            FilterSql filterSql = AppContext.getInstance().getFilterSql();
            ArrayList<FilterSql.TypeCount> list = new ArrayList<>();
            StringBuilder where = new StringBuilder(
                    FilterSql.serviceCondition(baseFilter.getServices(), "newspapers.service_id"));
            ArrayList<String> args = new ArrayList<>();
            filterSql.appendConditions(baseFilter, where, args);
            // Counts distinct cids per type under the base filter's service and filter conditions;
            // args fill the placeholders appendConditions added, in the same order.
            Cursor cursor = DatabaseHelper.rawQuery("SELECT newspapers.type, count(DISTINCT newspapers.cid) FROM newspapers WHERE "
                    + where + " GROUP BY newspapers.type", args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        try {
                            FilterSql.TypeCount typeCount = new FilterSql.TypeCount();
                            // The type column is used as an ordinal into ContentCategory. An
                            // out-of-range value throws, and the catch below drops that row.
                            typeCount.category = CatalogItem.ContentCategory.values()[cursor.getInt(0)];
                            typeCount.count = cursor.getInt(1);
                            list.add(typeCount);
                        } catch (Exception e) {
                            // Rows that cannot be read are skipped.
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.SECONDARY);
            // SECONDARY strength makes the collator treat letters that differ only in case as
            // equal while keeping accents distinct; TypeComparator receives it together with
            // filterSql.
            Collections.sort(list, new TypeComparator(filterSql, collator));

            for (FilterSql.TypeCount c : list) {
                String title = c.category.getLocalizedName();
                BannerItem item = new BannerItem(BannerItem.TYPE_PUBLICATION, title);
                NewspaperFilter filter = baseFilter.clone();
                item.filter = filter;
                filter.contentCategory = c.category;
                item.count = c.count;

                filter.setTitle(title);
                // The tag is "newspapers" only for the Newspaper category; every other category,
                // books included, is tagged "magazines".
                boolean newspapers = c.category == CatalogItem.ContentCategory.Newspaper;
                String type = newspapers ? "newspapers" : "magazines";
                filter.setTag(type);
                items.add(item);
            }

            // While books are still loading they have no database count, so their banner shows a
            // count of 0.
            if (booksBuilder != null && booksBuilder.isLoading()) {
                String title = CatalogItem.ContentCategory.Book.getLocalizedName();
                BannerItem item = new BannerItem(BannerItem.TYPE_PUBLICATION, title);
                NewspaperFilter filter = baseFilter.clone();
                item.filter = filter;
                filter.contentCategory = CatalogItem.ContentCategory.Book;
                item.count = 0;

                filter.setTitle(title);
                String type = "books";
                filter.setTag(type);
                items.add(item);
            }
        }

        // The free filter is counted first; the banner, which reuses that same filter object, is
        // added only when the count is above zero.
        if (!hub) {
            NewspaperFilter tmp = baseFilter.clone();
            tmp.type = NewspaperFilter.Type.Free;
            int count = AppContext.getInstance().getFilterSql().count(tmp);
            if (count > 0) {
                String title = AppContext.getInstance().context.getString(R.string.free_titles_20char_max);
                BannerItem item = new BannerItem(BannerItem.TYPE_PUBLICATION, title);
                NewspaperFilter filter = tmp;
                item.filter = filter;
                item.count = count;

                filter.setTitle(title);
                String type = "free";
                filter.setTag(type);
                items.add(item);
            }
        }

        // Insertion order sets the banner order, and duplicates are ignored: a code already added
        // from a profile keeps its earlier place when favorites list it again. Lowercasing makes
        // case variants merge.
        LinkedHashSet<String> countries = new LinkedHashSet<>();

        if (CountryInfo.hasValue(AppContext.getInstance().getSettings().profile.socialId))
            countries.add(AppContext.getInstance().getSettings().profile.socialId.toLowerCase());

        for (Service s : AppContext.getInstance().getServiceRegistry().getAll()) {
            try {
                // Waits on each service's profile in turn. A failure for one service is logged,
                // and the loop moves on to the next.
                UserProfile profile = service.getProfile(s, false, false).get();
                if (profile != null && CountryInfo.hasValue(profile.socialId))
                    countries.add(profile.socialId.toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("LocalStoreBannerDataBuilder",
                        "Error getting user social profile: " + e.getMessage());
            }
        }

        FilterSql filterSql = AppContext.getInstance().getFilterSql();
        // Countries are ranked over the Favorites filter, not over baseFilter, so the ranking
        // ignores the caller's filter.
        NewspaperFilter favorites = new NewspaperFilter(NewspaperFilter.Type.Favorites);
        ArrayList<CountryInfo> list = new ArrayList<>();
        StringBuilder where = new StringBuilder(
                FilterSql.serviceCondition(favorites.getServices(), "newspapers.service_id"));
        ArrayList<String> args = new ArrayList<>();
        filterSql.appendConditions(favorites, where, args);
        try {
            // Joins countries to newspapers on the ISO code and counts distinct cids per country,
            // aliased as counter.
            Cursor cursor = DatabaseHelper.rawQuery(" SELECT iso_code, name, count(distinct newspapers.cid) counter  FROM countries C  INNER JOIN newspapers ON newspapers.country_iso_code=C.iso_code WHERE "
                    + where + " GROUP BY iso_code", args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    int isoCodeIndex = cursor.getColumnIndex("iso_code");
                    int nameIndex = cursor.getColumnIndex("name");
                    int counterIndex = cursor.getColumnIndex("counter");
                    while (cursor.moveToNext()) {
                        list.add(new CountryInfo(cursor.getString(isoCodeIndex), cursor.getString(nameIndex),
                                cursor.getInt(counterIndex)));
                    }
                } finally {
                    cursor.close();
                }
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                Collections.sort(list, new CountryComparator(filterSql, collator));
            }
        } catch (Exception e) {
            // A failed country query is ignored.
        }
        // Collections.sort is stable, so countries that BY_COUNT_DESC ranks equal keep the
        // CountryComparator order. After a failed query the list is empty and nothing is added.
        Collections.sort(list, SortComparator.BY_COUNT_DESC);
        for (CountryInfo country : list)
            countries.add(country.isoCode.toLowerCase());

        // Fallback used only when no profile or favorite gave a code. The network country is tried
        // first, then the locale's country when that is empty. If both are empty, the set stays
        // empty and no country banner is built.
        if (countries.isEmpty()) {
            CountryInfo countryInfo = null;

            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getInstance().context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without a TelephonyManager the value starts empty, which sends it straight to the
            // locale fallback.
            String iso = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : "";
            if (TextUtils.isEmpty(iso))
                iso = AppContext.getInstance().context.getResources().getConfiguration().locale.getCountry();

            if (!TextUtils.isEmpty(iso))
                countryInfo = new CountryInfo(0, "Unknown", iso.toLowerCase());

            if (countryInfo != null)
                countries.add(countryInfo.isoCode.toLowerCase());
        }

        // Empty codes are skipped, and so are codes whose CountryInfo ends up with an empty name.
        for (String isoCode : countries) {
            if (TextUtils.isEmpty(isoCode))
                continue;

            CountryInfo ci = new CountryInfo(isoCode, null, 0);
            if (TextUtils.isEmpty(ci.name))
                continue;

            BannerItem item = new BannerItem(BannerItem.TYPE_COUNTRY, ci.name);
            NewspaperFilter filter = baseFilter.clone();
            item.filter = filter;

            filter.country = ci;
            filter.setTitle(ci.name);
            filter.setTag("country." + ci.isoCode);
            filter.setSortType(baseFilter.sortType);

            // A country with no matching publications under the base filter, for example one taken
            // from a profile, produces no banner.
            item.count = AppContext.getInstance().getFilterSql().count(filter);
            if (item.count > 0)
                items.add(item);
        }
        // The order is category banners sorted by TypeComparator, then Books, then Free, then
        // countries in set order.
        return items;
    }
}
