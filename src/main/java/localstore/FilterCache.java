/*
 * Holds one shared set of three LRU caches keyed by NewspaperFilter, for banners, publications and
 * country entries, next to the filter database and profile source. The constructor subscribes a
 * CallbackDispatcher to NewspapersEvent on the event bus. getInstance builds the one instance on
 * first use from AppContext.
 */
package localstore;

import android.annotation.SuppressLint;

import books.BookRepository;

import app.events.EventBus;

import app.catalog2.CatalogDefaults;
import catalog.CatalogEntry;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import database.FilterSql;

import app.callbacks4.CallbackDispatcher;

import events.NewspapersEvent;

import app.injection.AppContext;

import java.util.List;

import profile.ProfileSource;

import androidx.collection.LruCache;

public class FilterCache {

    public static final NewspaperFilter defaultFilter = CatalogDefaults.newDefaultFilter();

    public final LruCache<NewspaperFilter, List<BannerItem>> bannerCache;
    public final LruCache<NewspaperFilter, List<CatalogItem>> publicationCache;
    public final LruCache<NewspaperFilter, List<CatalogEntry>> countryCache;

    public final FilterSql database;
    public final ProfileSource service;

    public BookRepository context = null;

    @SuppressLint("CheckResult")
    public FilterCache(FilterSql database, ProfileSource service) {
        this.database = database;
        this.service = service;

        // The banner cache keeps the list for only the latest filter, while the other two keep 30
        // filters each. Lookups depend on NewspaperFilter's equals and hashCode.
        bannerCache = new LruCache<>(1);
        publicationCache = new LruCache<>(30);
        countryCache = new LruCache<>(30);

        // The returned subscription is not stored, which is why the CheckResult lint is
        // suppressed; nothing in this class unsubscribes.
        EventBus.bus.observe(NewspapersEvent.class)
                .subscribe(new CallbackDispatcher(this));
    }

    public static FilterCache instance;

    public static FilterCache getInstance() {
        // The first call creates the instance from AppContext's FilterSql and profile source
        // provider, and later calls return it.
        if (instance == null) {
            instance = new FilterCache(AppContext.getInstance().getFilterSql(),
                    AppContext.getInstance().profileSourceProvider.get());
        }
        return instance;
    }
}
