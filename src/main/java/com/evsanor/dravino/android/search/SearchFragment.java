/*
 * The catalog search screen builds a search bar over a scrolling column of rows and redraws the
 * rows whenever the presenter's results change. onCreateView hands the presenter the bar's text
 * and the router, registers the results observer, then binds the bar's text stream. onDestroyView
 * undoes these steps so the presenter keeps nothing of the destroyed view. Each row's tap goes to
 * a ClickDispatcher built from this controller and the row's item.
 */
package com.evsanor.dravino.android.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.article.view.BaseController;
import app.ui.click.ClickDispatcher;
import io.reactivex.Observable;
import search.SearchPresenter;
import search.SearchResults;

/**
 * The catalog search screen: a search bar whose text drives {@link #presenter} (each change
 * searches the titles, an empty bar browses the whole catalog) and the titles found, one row each.
 * Picking a row clears the bar and opens the title's issue (app.ui.click.ClickDispatcher kind 26).
 */
public class SearchFragment extends BaseController {

    /**
     * Created once per controller, not per view, so each new view rebinds the same presenter.
     */
    public final SearchPresenter presenter = new SearchPresenter();

    @Nullable
    private LinearLayout resultsView;
    /**
     * Held in a field so the exact instance registered in onCreateView can be removed in
     * onDestroyView; a fresh method reference would not match it.
     */
    private final Observer<SearchResults> resultsObserver = this::showResults;

    public SearchFragment() {
        super();
    }

    public SearchFragment(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // This converts 16dp to pixels; at density 2.0 it gives 32 px.
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        EditText searchBar = new EditText(container.getContext());
        searchBar.setSingleLine(true);
        searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(container.getContext());
        LinearLayout results = new LinearLayout(container.getContext());
        results.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(results);
        // A height of 0 with weight 1 gives the scroll area all the height left below the bar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        resultsView = results;

        presenter.searchBar = searchBar.getText();
        presenter.router = getRouter();
        // observeForever ignores lifecycles, so the removal in onDestroyView is required; without
        // it, results would keep reaching this controller after its view is gone.
        presenter.resultsData.observeForever(resultsObserver);
        // The stream emits the current text on subscribe, so the presenter gets a first value,
        // even an empty one, right away.
        presenter.bind(textChanges(searchBar));
        return root;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        presenter.clear();
        presenter.resultsData.removeObserver(resultsObserver);
        presenter.searchBar = null;
        resultsView = null;
        super.onDestroyView(view);
    }

    /** The bar's text now and after each change. */
    private static Observable<String> textChanges(EditText searchBar) {
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    emitter.onNext(s.toString());
                }
            };
            searchBar.addTextChangedListener(watcher);
            // Disposing the stream detaches the watcher, so no edits are emitted after
            // cancellation.
            emitter.setCancellable(() -> searchBar.removeTextChangedListener(watcher));
            // This is emitted after the watcher is attached, so no edit made between the two steps
            // is lost.
            emitter.onNext(searchBar.getText().toString());
        });
    }

    /** One row per title found; a tap picks it. */
    private void showResults(@Nullable SearchResults results) {
        LinearLayout list = resultsView;
        // Results can arrive after onDestroyView has nulled resultsView; they are dropped, as are
        // null values.
        if (list == null || results == null) {
            return;
        }
        // Each result set replaces every row shown before.
        list.removeAllViews();
        int pad = (int) (8 * list.getResources().getDisplayMetrics().density);
        for (CatalogItem item : results.items) {
            TextView row = new TextView(list.getContext());
            row.setPadding(0, pad, 0, pad);
            row.setText(item.getTitle());
            row.setOnClickListener(new ClickDispatcher(this, item));
            list.addView(row);
        }
    }
}
