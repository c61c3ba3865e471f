package com.evsanor.dravino.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.catalog2.CatalogCategory;
import app.catalog2.CountryInfo;

/**
 * What part of a catalog a list shows: the kind of list (all, favorites, featured...), its sort order,
 * the selected country, language, category or titles, the services it covers and the page it asks for.
 * Filters are copied (clone) and adjusted for each banner, tab or search.
 *
 * Callers name the nested enums under several names: Kind, Mode, FilterType, FilterMode and
 * NewspapersType are {@link Type}; Sort and SortOrder are {@link SortType}. The fields mode, kind and
 * newspapersType are {@link #type}; sort and sortOption are {@link #sortType}; cidList is {@link #cids};
 * query and text are {@link #searchText}.
 *
 * A filter travels to a screen in its arguments ("filter", read with getParcelable): it is
 * Parcelable and carries every field.
 */
public class NewspaperFilter implements Cloneable, Parcelable {

	/** The kind of list a filter selects. */
	public enum Type {
		All,
		Favorites,
		Featured,
		FeaturedByHotSpot,
		LatestIssueDates,
		Recently,
		Downloaded,
		Free
	}

	/** Sort orders of a list of titles: latest issue date, the catalog's own order, rating. */
	public enum SortType {
		Date,
		Order,
		Rate
	}

	/** A selection made in the catalog's filter bar. */
	public static class Selection {
		public enum Type {
			FEATURED,
			CATEGORY,
			COUNTRY,
			LANGUAGE
		}

		public final Type type;
		public final String id;
		public final String name;
		public final String value;
		public final String parent;

		public Selection(Type type, String id, String name, String value, String parent) {
			this.type = type;
			this.id = id;
			this.name = name;
			this.value = value;
			this.parent = parent;
		}

		/** Kotlin defaults form: bits 1-4 of {@code mask} leave id, name, value, parent unset (null). */
		public Selection(Type type, String id, String name, String value, String parent, int mask) {
			this(type, (mask & 2) != 0 ? null : id, (mask & 4) != 0 ? null : name,
					(mask & 8) != 0 ? null : value, (mask & 16) != 0 ? null : parent);
		}
	}

	public Type type = Type.All;
	public String title = "";
	public SortType sortType = SortType.Order;
	public String path;
	/** Most titles to return; 0 = no limit. */
	public int limit;
	public String groupKind;
	public CountryInfo country;
	public String category;
	public String language;
	public String selectedCategory;
	public String searchText;
	public boolean exactMatch;
	public String cid;
	public String regionId;
	/** The region of {@link #country} the list is narrowed to; null for the whole country. */
	public app.catalog2.RegionEntry region;
	public String group;
	public boolean favoritesOnly;
	public boolean freeOnly;
	public boolean localOnly;
	public int offset;
	public int pageSize;
	public boolean hideRead;
	public String serviceName;
	public boolean booksOnly;
	public boolean newspapersOnly;
	/** Oldest issue age in days; null = any. */
	public Integer maxAge;
	public List<String> cids = Collections.emptyList();
	public String[] columns;
	public List<Service> services = Collections.emptyList();
	public List<String> featuredByHotSpotCidList;
	public String selectedValue;
	public String parentGroup;
	public String origin;

	/** Identifies the filter among its siblings, e.g. "category.12", "country.ca", "language.en". */
	public String id;
	public String label;
	public String catalogName;
	/** The collection (of books) the filter lists, by id; null for none (LocalStoreHubController: a book filter without one opens the books screen). */
	public String collection;
	public String parentTitle;
	public long serviceId;
	public boolean onboarding;

	/**
	 * Whether a title of this cid passes the filter's cid, cid list and search text (each only when
	 * set): the search text is matched against the title, equal ignoring case when exactMatch is set,
	 * else contained. The catalog and the library select with this one rule.
	 */
	public boolean matches(String cid, String title) {
		if (this.cid != null && !this.cid.equals(cid)) {
			return false;
		}
		if (cids != null && !cids.isEmpty() && !cids.contains(cid)) {
			return false;
		}
		if (searchText == null || searchText.length() == 0) {
			return true;
		}
		return title != null && (exactMatch
				? title.equalsIgnoreCase(searchText)
				: title.toLowerCase(java.util.Locale.ROOT).contains(searchText.toLowerCase(java.util.Locale.ROOT)));
	}
	public boolean preview;
	public boolean filterByCid;
	public boolean filterIssuesByCid;
	public CatalogItem.ContentCategory contentCategory;
	public List<String> selectedValues = new ArrayList<>();
	/** Most titles a section shows; 0 = all. */
	public int maxCount;
	public Selection selection;
	/** A category of the catalog's own (custom) list that narrows the titles; null = none. */
	public CatalogCategory customCategory;

	/** {@link #searchText} under the name the hub screens read (null when the filter is no search). */
	public String getQuery() {
		return searchText;
	}

	public NewspaperFilter() {
	}

	public NewspaperFilter(Type type) {
		this.type = type;
	}

	public NewspaperFilter(Type type, String title, SortType sortType, String path, int limit, String groupKind,
			CountryInfo country, String category, String language, String selectedCategory, String searchText,
			boolean exactMatch, String cid, String regionId, String group, boolean favoritesOnly, boolean freeOnly,
			boolean localOnly, int offset, int pageSize, boolean hideRead, String serviceName, boolean booksOnly,
			boolean newspapersOnly, Integer maxAge, List<String> cids, String[] columns, List<Service> services,
			List<String> featuredByHotSpotCidList, String selectedValue, String parentGroup, String origin) {
		this.type = type;
		this.title = title;
		this.sortType = sortType;
		this.path = path;
		this.limit = limit;
		this.groupKind = groupKind;
		this.country = country;
		this.category = category;
		this.language = language;
		this.selectedCategory = selectedCategory;
		this.searchText = searchText;
		this.exactMatch = exactMatch;
		this.cid = cid;
		this.regionId = regionId;
		this.group = group;
		this.favoritesOnly = favoritesOnly;
		this.freeOnly = freeOnly;
		this.localOnly = localOnly;
		this.offset = offset;
		this.pageSize = pageSize;
		this.hideRead = hideRead;
		this.serviceName = serviceName;
		this.booksOnly = booksOnly;
		this.newspapersOnly = newspapersOnly;
		this.maxAge = maxAge;
		this.cids = cids == null ? Collections.<String>emptyList() : cids;
		this.columns = columns;
		this.services = services == null ? Collections.<Service>emptyList() : services;
		this.featuredByHotSpotCidList = featuredByHotSpotCidList;
		this.selectedValue = selectedValue;
		this.parentGroup = parentGroup;
		this.origin = origin;
	}

	/**
	 * Kotlin defaults form: a set bit i of {@code mask} means argument i was not given and takes its
	 * default (All, "", Order, empty lists, 0, false or null).
	 */
	public NewspaperFilter(Type type, String title, SortType sortType, String path, int limit, String groupKind,
			CountryInfo country, String category, String language, String selectedCategory, String searchText,
			boolean exactMatch, String cid, String regionId, String group, boolean favoritesOnly, boolean freeOnly,
			boolean localOnly, int offset, int pageSize, boolean hideRead, String serviceName, boolean booksOnly,
			boolean newspapersOnly, Integer maxAge, List<String> cids, String[] columns, List<Service> services,
			List<String> featuredByHotSpotCidList, String selectedValue, String parentGroup, String origin, int mask) {
		this((mask & 1) != 0 ? Type.All : type, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? SortType.Order : sortType,
				path, limit, groupKind, country, category, language, selectedCategory, searchText, exactMatch, cid,
				regionId, group, favoritesOnly, freeOnly, localOnly, offset, pageSize, hideRead, serviceName, booksOnly,
				newspapersOnly, maxAge, (mask & (1 << 25)) != 0 ? null : cids, columns,
				(mask & (1 << 27)) != 0 ? null : services, featuredByHotSpotCidList, selectedValue, parentGroup, origin);
	}

	public void setService(Service service) {
		services = service == null ? Collections.<Service>emptyList() : Collections.singletonList(service);
		serviceId = service == null ? 0 : service.id;
		serviceName = service == null ? null : service.getName();
	}

	public List<Service> getServices() {
		return services;
	}

	/** The categories the filter is limited to (its category; empty: any). */
	public List<String> getCategories() {
		return category == null ? Collections.<String>emptyList() : Collections.singletonList(category);
	}

	/** The countries the filter is limited to (its country; empty: any). */
	public List<CountryInfo> getCountries() {
		return country == null ? Collections.<CountryInfo>emptyList() : Collections.singletonList(country);
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public void setTitle(String title) {
		this.title = title == null ? "" : title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** Sets the filter's id (its tag among sibling filters). */
	public void setTag(String tag) {
		this.id = tag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCids(List<String> cids) {
		this.cids = cids == null ? Collections.<String>emptyList() : cids;
	}

	/** Restricts the filter to these titles (its cid list; see {@link #matches}). */
	public void setRestrictedIds(List<String> ids) {
		setCids(ids);
		filterByCid = true;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setSortOrder(SortType sortType) {
		this.sortType = sortType;
	}

	public void setSortBy(SortType sortType) {
		this.sortType = sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}

	public void setSortOption(SortType sortType) {
		this.sortType = sortType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeEnum(dest, type);
		dest.writeString(title);
		writeEnum(dest, sortType);
		dest.writeString(path);
		dest.writeInt(limit);
		dest.writeString(groupKind);
		dest.writeInt(country != null ? 1 : 0);
		if (country != null) {
			dest.writeString(country.isoCode);
			dest.writeString(country.name);
			dest.writeInt(country.count);
		}
		dest.writeString(category);
		dest.writeString(language);
		dest.writeString(selectedCategory);
		dest.writeString(searchText);
		dest.writeInt(exactMatch ? 1 : 0);
		dest.writeString(cid);
		dest.writeString(regionId);
		dest.writeString(group);
		dest.writeInt(favoritesOnly ? 1 : 0);
		dest.writeInt(freeOnly ? 1 : 0);
		dest.writeInt(localOnly ? 1 : 0);
		dest.writeInt(offset);
		dest.writeInt(pageSize);
		dest.writeInt(hideRead ? 1 : 0);
		dest.writeString(serviceName);
		dest.writeInt(booksOnly ? 1 : 0);
		dest.writeInt(newspapersOnly ? 1 : 0);
		dest.writeValue(maxAge);
		dest.writeStringList(cids);
		dest.writeStringArray(columns);
		dest.writeTypedList(services);
		dest.writeStringList(featuredByHotSpotCidList);
		dest.writeString(selectedValue);
		dest.writeString(parentGroup);
		dest.writeString(origin);
		dest.writeString(id);
		dest.writeString(label);
		dest.writeString(catalogName);
		dest.writeString(collection);
		dest.writeString(parentTitle);
		dest.writeLong(serviceId);
		dest.writeInt(onboarding ? 1 : 0);
		dest.writeInt(preview ? 1 : 0);
		dest.writeInt(filterByCid ? 1 : 0);
		dest.writeInt(filterIssuesByCid ? 1 : 0);
		writeEnum(dest, contentCategory);
		dest.writeStringList(selectedValues);
		dest.writeInt(maxCount);
		dest.writeInt(selection != null ? 1 : 0);
		if (selection != null) {
			writeEnum(dest, selection.type);
			dest.writeString(selection.id);
			dest.writeString(selection.name);
			dest.writeString(selection.value);
			dest.writeString(selection.parent);
		}
		dest.writeInt(customCategory != null ? 1 : 0);
		if (customCategory != null) {
			dest.writeString(customCategory.id);
			dest.writeString(customCategory.name);
		}
		dest.writeInt(region != null ? 1 : 0);
		if (region != null) {
			dest.writeString(region.id);
			dest.writeString(region.name);
			dest.writeString(region.code);
		}
	}

	protected NewspaperFilter(Parcel in) {
		type = readEnum(in, Type.class);
		title = in.readString();
		sortType = readEnum(in, SortType.class);
		path = in.readString();
		limit = in.readInt();
		groupKind = in.readString();
		if (in.readInt() != 0) {
			String isoCode = in.readString();
			String name = in.readString();
			country = new CountryInfo(in.readInt(), name, isoCode);
		}
		category = in.readString();
		language = in.readString();
		selectedCategory = in.readString();
		searchText = in.readString();
		exactMatch = in.readInt() != 0;
		cid = in.readString();
		regionId = in.readString();
		group = in.readString();
		favoritesOnly = in.readInt() != 0;
		freeOnly = in.readInt() != 0;
		localOnly = in.readInt() != 0;
		offset = in.readInt();
		pageSize = in.readInt();
		hideRead = in.readInt() != 0;
		serviceName = in.readString();
		booksOnly = in.readInt() != 0;
		newspapersOnly = in.readInt() != 0;
		maxAge = (Integer) in.readValue(Integer.class.getClassLoader());
		cids = in.createStringArrayList();
		if (cids == null) {
			cids = Collections.emptyList();
		}
		columns = in.createStringArray();
		services = in.createTypedArrayList(Service.CREATOR);
		if (services == null) {
			services = Collections.emptyList();
		}
		featuredByHotSpotCidList = in.createStringArrayList();
		selectedValue = in.readString();
		parentGroup = in.readString();
		origin = in.readString();
		id = in.readString();
		label = in.readString();
		catalogName = in.readString();
		collection = in.readString();
		parentTitle = in.readString();
		serviceId = in.readLong();
		onboarding = in.readInt() != 0;
		preview = in.readInt() != 0;
		filterByCid = in.readInt() != 0;
		filterIssuesByCid = in.readInt() != 0;
		contentCategory = readEnum(in, CatalogItem.ContentCategory.class);
		selectedValues = in.createStringArrayList();
		if (selectedValues == null) {
			selectedValues = new ArrayList<>();
		}
		maxCount = in.readInt();
		if (in.readInt() != 0) {
			Selection.Type selectionType = readEnum(in, Selection.Type.class);
			selection = new Selection(selectionType, in.readString(), in.readString(), in.readString(), in.readString());
		}
		if (in.readInt() != 0) {
			String categoryId = in.readString();
			customCategory = new CatalogCategory(categoryId, in.readString());
		}
		if (in.readInt() != 0) {
			String regionEntryId = in.readString();
			String regionName = in.readString();
			region = new app.catalog2.RegionEntry(regionEntryId, regionName, in.readString());
		}
	}

	public static final Creator<NewspaperFilter> CREATOR = new Creator<NewspaperFilter>() {
		@Override
		public NewspaperFilter createFromParcel(Parcel in) {
			return new NewspaperFilter(in);
		}

		@Override
		public NewspaperFilter[] newArray(int size) {
			return new NewspaperFilter[size];
		}
	};

	/** An enum as its name; null as null. */
	private static void writeEnum(Parcel dest, Enum<?> value) {
		dest.writeString(value != null ? value.name() : null);
	}

	private static <E extends Enum<E>> E readEnum(Parcel in, Class<E> enumClass) {
		String name = in.readString();
		return name != null ? Enum.valueOf(enumClass, name) : null;
	}

	@Override
	public NewspaperFilter clone() {
		try {
			NewspaperFilter copy = (NewspaperFilter) super.clone();
			copy.selectedValues = new ArrayList<>(selectedValues);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "NewspaperFilter{" + type + ", " + (id != null ? id : title) + "}";
	}
}
