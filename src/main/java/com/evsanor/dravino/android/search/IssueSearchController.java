package com.evsanor.dravino.android.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import app.article.view.BaseController;
import app.content.DispatchingConsumer;
import app.injection.AppContext;
import common.LoadResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

/**
 * The issues a search found (each a catalog item with the search's text and how many of its
 * articles match): a list of their titles. A tap opens the search inside the issue when articles
 * match, else the issue itself (app.content.DispatchingConsumer kind 18), both for request code
 * {@link #MODE}.
 */
public class IssueSearchController extends BaseController {
    /** The request code the results open with. */
    public static final int MODE = 511;

    public final List<CatalogItem> results = new ArrayList<>();

    public IssueSearchController() {
    }

    /** Shows these issues. */
    public void setResults(List<CatalogItem> items) {
        results.clear();
        results.addAll(items);
        View view = getView();
        if (view instanceof ListView) {
            bind((ListView) view);
        }
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable android.os.Bundle savedViewState) {
        ListView list = new ListView(container.getContext());
        list.setOnItemClickListener((parent, view, position, id) -> open(results.get(position)));
        bind(list);
        return list;
    }

    private void bind(ListView list) {
        List<String> titles = new ArrayList<>();
        for (CatalogItem item : results) {
            titles.add(item.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, titles));
    }

    /** Opens a result: the current catalog's item of its publication (none: nothing opens). */
    public void open(CatalogItem source) {
        getSubscription().add(new SingleFromCallable<>(() -> LoadResult.of(AppContext.getInstance().getCatalog().findByCid(source.cid)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingConsumer(this, source), Throwable::printStackTrace));
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
