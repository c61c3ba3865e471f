/*
 * A vertical list of catalog categories inside an outer feed. Each setCategories call builds a new
 * CategoryAdapter with this view as its click listener. A tap builds a new category filter and
 * opens the filtered publications through the navigator that the view's context supplies.
 */
package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;

import java.util.List;

import app.catalog2.CatalogCategory;
import app.injection.AppContext;
import app.publications.hub.CategoryAdapter;
import navigation.Navigator;

/**
 * The catalog's categories as a list (the home feed's categories section, view type 23, inside
 * R.layout.publications_section). A tap on a category opens the publications of that category.
 */
public class CategoriesView extends RecyclerView implements CategoryAdapter.CategoryClickListener {

    public CategoriesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off, so this list's scroll gestures are not passed on to a
        // nested-scrolling parent.
        setNestedScrollingEnabled(false);
    }

    /** Shows {@code categories}. */
    public void setCategories(List<HubItem.Category> categories) {
        // Each call replaces the previous adapter, and its old listener with it.
        CategoryAdapter adapter = new CategoryAdapter(categories, null);
        // The listener is set before setAdapter, so taps on the first shown rows already reach
        // onCategoryClick.
        adapter.listener = this;
        setAdapter(adapter);
    }

    @Override
    public void onCategoryClick(CatalogCategory category, NewspaperFilter filter) {
        // The filter argument is not used; the new filter carries only the tapped category's id
        // and name.
        NewspaperFilter categoryFilter = new NewspaperFilter();
        categoryFilter.category = category.getId();
        categoryFilter.setTitle(category.getName());
        AppContext.get().navigation().openFilteredPublications(Navigator.getRouter(getContext()), categoryFilter, false, false);
    }
}
