/*
 * Reacts to a sorting choice in the spinner. It records the chosen position in the shared index,
 * and when the option's order differs from the search's current order, it stores the new order and
 * sends the current search filter through queryRelay again.
 */
package com.evsanor.dravino.android.publications.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.content.SearchViewModel;

import app.callbacks2.ArticleSearchViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SortingSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SortingArrayAdapter adapter;
    public final Ref.IntRef selectedIndex;
    public final SearchResultsArticlesAdapter articlesAdapter;

    public SortingSpinnerListener(
            SortingArrayAdapter adapter,
            Ref.IntRef selectedIndex,
            SearchResultsArticlesAdapter articlesAdapter
    ) {
        this.adapter = adapter;
        this.selectedIndex = selectedIndex;
        this.articlesAdapter = articlesAdapter;
    }

    @Override
    public void onNothingSelected(
            AdapterView<?> parent
    ) {
    }

    @Override
    public void onItemSelected(
            AdapterView<?> parent,
            View view,
            int position,
            long id
    ) {
        SearchResultsArticlesAdapter.SortingOption item;
        Intrinsics.checkNotNullParameter(view, "view");
        item = adapter.getItem(position);
        com.evsanor.dravino.android.core.net.SortingOrder selection = item != null ? item.sortOrder : null;

        // An option without a sort order is ignored, and the index stays unchanged.
        if (selection != null) {
            selectedIndex.element = position;
            // The view model is held weakly; if it has already been collected, only the index
            // changes.
            ArticleSearchViewModel viewModel = articlesAdapter.viewModelRef.get();
            if (viewModel != null) {
                SearchViewModel search = viewModel.search;
                Objects.requireNonNull(search);
                // Picking the same order again sends nothing, and with no filter set the new order
                // is only stored.
                if (selection != search.sortingOrder) {
                    search.sortingOrder = selection;
                    if (search.searchFilter != null) {
                        search.queryRelay.accept(search.searchFilter);
                    }
                }
            }
        }
    }
}
