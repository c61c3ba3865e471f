package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks2.FilterSource;
import app.catalog2.CatalogCategory;
import app.catalog2.CountryInfo;
import app.catalog2.Language;
import app.publications.ui.FilterClickListener;
import localstore.BannerItem;
import catalog.filter.RegionItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.RegionsInfo;
import com.evsanor.dravino.android.view.ScreenType;
import com.icck.Elespectador.R;

import java.util.Collections;
import java.util.List;

/**
 * The filter bar above a publications list: one button per facet the current result offers
 * (categories, countries, languages, regions, book genres) and one per extra filter (the
 * catalog's top-level filters). A facet button posts its choice list to the screen's filter
 * source (the screen then opens the filter popup); an extra filter button tells the
 * {@link Listener} that this filter was picked.
 */
public class PublicationsToolbar extends LinearLayout {

    /** Filter-button kinds of {@link FilterClickListener}: book genres, categories, countries, languages. */
    public static final int DEFAULT_MODE = 0;
    /** Index of the first filter button. */
    public static final int DEFAULT_INDEX = 0;

    /** What the toolbar's buttons ask for. */
    public interface Listener {
        /** An extra filter (a top-level catalog filter) was picked: show the list for it. */
        void onFilterSelected(NewspaperFilter filter);

        /** The filter itself was clicked: open its filter page. */
        void onFilterClick(NewspaperFilter filter);
    }

    private Listener listener;
    /** The filter of the list the toolbar describes; null until the first update. */
    public NewspaperFilter filter;
    public ScreenType screenType = ScreenType.EXPLORE;

    protected final LinearLayout filtersRow;
    protected final HorizontalScrollView filtersScroll;

    public PublicationsToolbar(Context context) {
        this(context, null);
    }

    public PublicationsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        filtersScroll = new HorizontalScrollView(context);
        filtersScroll.setId(R.id.publications_toolbar_filters_scroll);
        filtersScroll.setHorizontalScrollBarEnabled(false);
        filtersRow = new LinearLayout(context);
        filtersRow.setId(R.id.publications_toolbar_filters);
        filtersRow.setOrientation(HORIZONTAL);
        filtersScroll.addView(filtersRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        filtersScroll.setVisibility(GONE);
        addView(filtersScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the filter buttons for [filter] from the facets of the current result: one button per
     * top-level filter given in [extraItems], then one per facet. A custom catalog's own categories,
     * when there are any, take the place of the catalog categories. Facets with no choices get no
     * button; the row hides when it has no buttons.
     */
    public void update(FilterSource source, NewspaperFilter filter, List<CatalogCategory> categories,
                       List<CountryInfo> countries, List<Language> languages, RegionsInfo regions,
                       List<?> extraItems, ScreenType screenType, List<CatalogCategory> customCategories,
                       List<?> bookCategories) {
        this.filter = filter;
        this.screenType = screenType;
        filtersRow.removeAllViews();
        if (extraItems != null) {
            for (Object item : extraItems) {
                if (item instanceof BannerItem && ((BannerItem) item).filter != null) {
                    final NewspaperFilter itemFilter = ((BannerItem) item).filter;
                    String label = ((BannerItem) item).title;
                    addButton(label != null ? label : itemFilter.title, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Listener current = getListener();
                            if (current != null) {
                                current.onFilterSelected(itemFilter);
                            }
                        }
                    });
                }
            }
        }
        List<CatalogCategory> categoryChoices = customCategories != null && !customCategories.isEmpty() ? customCategories : categories;
        if (categoryChoices != null && !categoryChoices.isEmpty()) {
            addButton(getResources().getString(R.string.categories), new FilterClickListener(source, filter, categoryChoices, 1));
        }
        if (countries != null && !countries.isEmpty()) {
            addButton(getResources().getString(R.string.countries), new FilterClickListener(source, filter, countries, 2));
        }
        if (languages != null && !languages.isEmpty()) {
            addButton(getResources().getString(R.string.languages), new FilterClickListener(source, filter, languages, 3));
        }
        if (regions != null && !regions.getRegions().isEmpty()) {
            final FilterSource regionSource = source;
            final NewspaperFilter regionFilter = filter;
            final RegionsInfo regionsInfo = regions;
            addButton(regions.getTitle(), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    regionSource.getState().setValue(new RegionItem(regionFilter, regionsInfo, view));
                    regionSource.getState().setValue(null);
                }
            });
        }
        if (bookCategories != null && !bookCategories.isEmpty()) {
            addButton(getResources().getString(R.string.genres), new FilterClickListener(source, filter, bookCategories, DEFAULT_MODE));
        }
        filtersScroll.setVisibility(filtersRow.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * The Kotlin defaults form of {@link #update}: bit i of [mask] means "argument i not given";
     * the screen type defaults to the explore screen, custom categories to none, book genres to an
     * empty list.
     */
    public static void update$default(PublicationsToolbar toolbar, FilterSource source, NewspaperFilter filter,
                                      List categories, List countries, List languages, RegionsInfo regions,
                                      List extraItems, ScreenType screenType, List customCategories,
                                      List bookCategories, int mask, Object marker) {
        toolbar.update(source, filter,
                (mask & 4) != 0 ? null : categories,
                (mask & 8) != 0 ? null : countries,
                (mask & 16) != 0 ? null : languages,
                (mask & 32) != 0 ? null : regions,
                (mask & 64) != 0 ? null : extraItems,
                (mask & 128) != 0 ? ScreenType.EXPLORE : screenType,
                (mask & 256) != 0 ? null : customCategories,
                (mask & 512) != 0 ? Collections.emptyList() : bookCategories);
    }

    protected TextView addButton(CharSequence label, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        button.setPadding(padding * 2, padding, padding * 2, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(label);
        button.setOnClickListener(onClick);
        filtersRow.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }
}
