package publications;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.publications.model.Region;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;

import java.util.Collections;
import java.util.List;

import app.article.view.BaseController;
import app.callbacks2.FilterSource;
import app.catalog2.CatalogCategory;
import app.catalog2.CountryInfo;
import app.catalog2.Language;
import app.dispatch3.ObserverDispatcher;
import catalog.filter.FilterItem;
import localstore.BannerItem;

/**
 * Base of the publications screens (publication lists, issues lists, the publications hub): a
 * {@link PublicationsToolbar} with one button per facet of the current result and a
 * {@link PublicationsFilterView} panel that opens from those buttons. The screen's view model is
 * its {@link FilterSource}: its filter data feeds the toolbar, and its filter state (the facet a
 * button asked for, see {@link ObserverDispatcher} type 10) opens the panel or, for a plain
 * filter, the list of that filter. A choice in the panel opens the list of the chosen filter.
 *
 * <p>Written in the Kotlin ABI its callers use: {@link #applyFilters$default}, {@link #reload$default}
 * and {@link #bindToolbar$default} are the forms with default arguments.
 */
public abstract class BaseFragment extends BaseController implements PublicationsFilterView.Listener {

    /** The filter bar of this screen; set by the subclass from its layout. */
    public PublicationsToolbar toolbar;
    /** The facet choice panel of this screen; set by the subclass from its layout. */
    public PublicationsFilterView filterView;

    public BaseFragment(Bundle bundle) {
        super(bundle);
    }

    /** The screen's view model, the source of its filter data; none by default. */
    public FilterSource getViewModel() {
        return null;
    }

    /** The source of the facets and filter state shown by the toolbar: the view model. */
    public FilterSource getFilterSource() {
        return getViewModel();
    }

    /** The title the toolbar shows; null keeps the filter's own title. */
    public String getToolbarTitle() {
        return null;
    }

    /** The text the screen searches for; by default its toolbar title. */
    public String getSearchQuery() {
        return getToolbarTitle();
    }

    /** The current query, handed to the facet lists that show it. */
    public final String getQuery() {
        return getSearchQuery();
    }

    /** Hook of {@link #reload}: a screen that loads its own content loads it again here. */
    public void onReload() {
    }

    /** Hook for the button of the empty-result state; a screen with such a button acts here. */
    public void onEmptyStateAction() {
    }

    public void setToolbar(PublicationsToolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar == null) {
            return;
        }
        if (toolbar.filter == null) {
            toolbar.filter = getArgsFilter();
        }
        // A list's toolbar shows the title of the filter it lists.
        if (toolbar.filter != null) {
            bindToolbar(toolbar.filter.title, false);
        }
        toolbar.setListener(new PublicationsToolbar.Listener() {
            @Override
            public void onFilterSelected(NewspaperFilter filter) {
                applyFilters(filter, true);
            }

            @Override
            public void onFilterClick(NewspaperFilter filter) {
                openFilter(filter, null);
            }
        });
    }

    public void setFilterView(PublicationsFilterView filterView) {
        this.filterView = filterView;
        if (filterView != null) {
            filterView.setListener(this);
        }
    }

    /**
     * Observes the view model for the life of the view: its filter state opens the facet panel
     * (or a filter's list), its filter data rebuilds the toolbar. Call once the views are set.
     */
    public void bindViewModel() {
        FilterSource source = getFilterSource();
        if (source == null) {
            return;
        }
        source.getState().observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
        LiveData<FilterSource.FilterData> filterData = source.getFilterData();
        if (filterData != null) {
            filterData.observe(getViewLifecycleOwner(), new Observer<FilterSource.FilterData>() {
                @Override
                public void onChanged(FilterSource.FilterData data) {
                    applyFilters(null, true);
                }
            });
        }
    }

    /**
     * Rebuilds the toolbar from the view model's filter data; the top-level filters get buttons
     * only when {@code showTopLevelFilters} is set.
     */
    public void updateToolbar(List<? extends BannerItem> topLevelFilters, boolean showTopLevelFilters) {
        PublicationsToolbar toolbar = this.toolbar;
        FilterSource source = getFilterSource();
        if (toolbar == null || source == null || source.getFilterData() == null) {
            return;
        }
        FilterSource.FilterData data = source.getFilterData().getValue();
        NewspaperFilter filter = toolbar.filter != null ? toolbar.filter : getArgsFilter();
        List<CatalogCategory> categories = data == null ? null : data.categories;
        List<CountryInfo> countries = data == null ? null : data.countries;
        List<Language> languages = data == null ? null : data.languages;
        toolbar.update(source, filter, categories, countries, languages, data == null ? null : data.regions,
                showTopLevelFilters ? topLevelFilters : null, toolbar.screenType, null, Collections.emptyList());
    }

    /**
     * Shows [filter] (when given) and rebuilds the toolbar from the current filter data; the
     * facet panel closes.
     */
    public void applyFilters(NewspaperFilter filter, boolean showTopLevelFilters) {
        if (filter != null && toolbar != null) {
            toolbar.filter = filter;
        }
        if (filterView != null) {
            filterView.hide();
        }
        FilterSource source = getFilterSource();
        FilterSource.FilterData data = source == null || source.getFilterData() == null ? null : source.getFilterData().getValue();
        List<? extends BannerItem> topLevelFilters = data == null || data.topLevelFilters == null
                ? Collections.<BannerItem>emptyList() : data.topLevelFilters;
        updateToolbar(topLevelFilters, showTopLevelFilters);
    }

    /** Kotlin defaults form of {@link #applyFilters}: bit 0 = no filter, bit 1 = top-level filters shown. */
    public static void applyFilters$default(BaseFragment fragment, NewspaperFilter filter, boolean showTopLevelFilters, int mask, Object marker) {
        fragment.applyFilters((mask & 1) != 0 ? null : filter, (mask & 2) != 0 || showTopLevelFilters);
    }

    /** Loads the content again: the subclass reloads, then the toolbar is rebuilt for [filter]. */
    public void reload(NewspaperFilter filter, boolean showTopLevelFilters) {
        onReload();
        applyFilters(filter, showTopLevelFilters);
    }

    /** {@link #reload(NewspaperFilter, boolean)} with the top-level filters shown (the Kotlin default). */
    public void reload(NewspaperFilter filter) {
        reload(filter, true);
    }

    /** Kotlin defaults form of {@link #reload}: bit 0 = no filter, bit 1 = top-level filters shown. */
    public static void reload$default(BaseFragment fragment, NewspaperFilter filter, boolean showTopLevelFilters, int mask, Object marker) {
        fragment.reload((mask & 1) != 0 ? null : filter, (mask & 2) != 0 || showTopLevelFilters);
    }

    /**
     * Shows [title] in a list toolbar ({@link #getToolbarTitle()} when null); an empty title is
     * only shown when [force] is set.
     */
    public void bindToolbar(String title, boolean force) {
        if (!(toolbar instanceof PublicationsListToolbar)) {
            return;
        }
        String text = title != null ? title : getToolbarTitle();
        if (text == null || (text.length() == 0 && !force)) {
            return;
        }
        ((PublicationsListToolbar) toolbar).titleView.setText(text);
    }

    /** Kotlin defaults form of {@link #bindToolbar}: bit 1 = not forced. */
    public static void bindToolbar$default(BaseFragment fragment, String title, boolean force, int mask, Object marker) {
        fragment.bindToolbar(title, (mask & 2) == 0 && force);
    }

    /**
     * Opens the list of [filter] (books or publications, see {@link ObserverDispatcher} type 10),
     * [view] being the view that asked for it, if any.
     */
    public void openFilter(NewspaperFilter filter, View view) {
        FilterSource source = getFilterSource();
        if (source == null) {
            return;
        }
        source.getState().setValue(new FilterItem(filter, view));
        source.getState().setValue(null);
    }

    @Override
    public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
        openFilter(filter, null);
    }

    @Override
    public void onCountrySelected(CountryInfo country, NewspaperFilter filter) {
        openFilter(filter, null);
    }

    /** A language picked in the panel: the list of the filter's titles in that language. */
    @Override
    public void onLanguageSelected(Language language, NewspaperFilter filter) {
        NewspaperFilter inLanguage = filter.clone();
        inLanguage.language = language.name;
        inLanguage.setTitle(language.name);
        openFilter(inLanguage, null);
    }

    @Override
    public void onRegionSelected(Region region) {
        openFilter(region.getFilter(), null);
    }

    @Override
    public void onBookCategorySelected(BookCategory category, NewspaperFilter filter) {
        openFilter(filter, null);
    }

    @Override
    public void onClear() {
        if (filterView != null) {
            filterView.hide();
        }
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        toolbar = null;
        filterView = null;
    }

    private NewspaperFilter getArgsFilter() {
        Parcelable filter = getArgs().getParcelable("filter");
        return filter instanceof NewspaperFilter ? (NewspaperFilter) filter : null;
    }

    /**
     * How far {@code list} has scrolled over a header {@code headerHeight} high at its top: 0 at the
     * top, 1 once the header is scrolled out (and for a header without height).
     */
    public static float visibleFraction(androidx.recyclerview.widget.RecyclerView list, int headerHeight) {
        if (headerHeight <= 0) {
            return 1f;
        }
        return Math.min(1f, Math.max(0f, list.computeVerticalScrollOffset() / (float) headerHeight));
    }
}
