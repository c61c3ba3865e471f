/*
 * Declares a source of filter option data on top of StateSource. getFilterData exposes, as
 * observable LiveData, a value object that bundles categories, countries, languages, regions and
 * top-level filters. FilterData acts like a data class: equality is field by field, the hash is
 * consistent with it, and toString gives a readable form, so two snapshots with the same contents
 * compare equal.
 */
package app.callbacks2;

import androidx.lifecycle.LiveData;

import com.evsanor.dravino.android.publications.model.RegionsInfo;

import app.catalog2.CatalogCategory;

import app.catalog2.CountryInfo;

import app.catalog2.HashCodes;

import app.catalog2.Language;

import localstore.BannerItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface FilterSource extends StateSource {
    /**
     * Countries and languages are checked for null at construction. Categories, regions and
     * top-level filters are not checked.
     */
    final class FilterData {
        public final List<CatalogCategory> categories;
        public final List<CountryInfo> countries;
        public final List<Language> languages;
        public final RegionsInfo regions;
        public final List<BannerItem> topLevelFilters;

        public FilterData(List<CatalogCategory> category, List<? extends CountryInfo> countries, List<? extends Language> languages, RegionsInfo list, List<? extends BannerItem> list1) {
            Intrinsics.checkNotNullParameter(countries, "countries");
            Intrinsics.checkNotNullParameter(languages, "languages");
            categories = category;
            // The casts only narrow the generic wildcards. The caller's list references are stored
            // as they are.
            this.countries = (List<CountryInfo>) countries;
            this.languages = (List<Language>) languages;
            // The regions argument is kept as given.
            this.regions = list;
            this.topLevelFilters = (List<BannerItem>) list1;
        }

        /**
         * Compares all five fields.
         */
        public boolean equals(Object other) {
            // Identical references return true at once. Otherwise fields are compared in
            // declaration order and the first difference returns false. areEqual counts two nulls
            // as equal.
            if(this != other) {
                if(!(other instanceof FilterData)) {
                    return false;
                } else {
                    FilterData filterdata = (FilterData)other;
                    if(!Intrinsics.areEqual(categories, filterdata.categories)) {
                        return false;
                    }
                    if(!Intrinsics.areEqual(countries, filterdata.countries)) {
                        return false;
                    }
                    if(!Intrinsics.areEqual(languages, filterdata.languages)) {
                        return false;
                    }
                    if(!Intrinsics.areEqual(regions, filterdata.regions)) {
                        return false;
                    }
                    if(!Intrinsics.areEqual(topLevelFilters, filterdata.topLevelFilters)) {
                        return false;
                    }
                    return true;
                }
            } else {
                return true;
            }
        }

        public int hashCode() {
            int i = categories.hashCode();
            // Builds the hash from all five fields in the same order as equals, so equal objects
            // get equal hashes. The countries and languages steps go through HashCodes.combine.
            int j = HashCodes.combine(countries, i * 31, 31);
            i = HashCodes.combine(languages, j, 31);
            RegionsInfo regionsinfo = regions;
            if(regionsinfo == null) {
                j = 0;
            } else {
                j = regionsinfo.hashCode();
            }
            // Regions add 0 when null before the multiply. For example, i = 7 and j = 0 give 217,
            // and then the top-level filters' hash, or 0, is added.
            i = (i+j)*31;
            j = 0;
            if(topLevelFilters != null) {
                j = topLevelFilters.hashCode();
            }
            return i + j;
        }

        public String toString() {
            // Produces FilterData(categories=..., countries=..., languages=..., regions=...,
            // topLevelFilters=...) with the fields in declaration order.
            StringBuilder sb = (new StringBuilder()).append("FilterData(categories=").append(categories).append(", countries=").append(countries).append(", languages=").append(languages).append(", regions=").append(regions).append(", topLevelFilters=");

            List list = topLevelFilters;
            return sb.append(list).append(')').toString();
        }
    }

    /**
     * Exposed as read-only LiveData, so observers cannot change the value themselves.
     */
    LiveData<FilterData> getFilterData();
}
