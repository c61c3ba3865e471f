package com.evsanor.dravino.android.reading.smartflow;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.search.SearchView;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import app.data.QueryHolder;
import app.search.SearchControllerListener;
import feed.ArticleItem;
import feed.SearchFeedProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The reader's article search: {@link #search} runs the app's article search (a
 * {@link SearchFeedProvider} over [service], i.e. search/GetArticles) for the query, in all fields,
 * narrowed by [filters] (the search parameters "author", "languages", "newspapers", ...; null = none),
 * and hands the first page of articles found to its {@link #listener}. A new search cancels the
 * one running.
 */
public final class ArticleSearchController {

    @Nullable
    public final Activity activity;
    @Nullable
    public final JSONObject filters;
    public final Service service;
    public SearchView searchView;
    public SearchControllerListener listener;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ArticleSearchController(@Nullable Activity activity, @Nullable JSONObject filters, Service service) {
        this.activity = activity;
        this.filters = filters;
        this.service = service;
    }

    public void search(@Nullable String query) {
        disposables.clear();
        if (query == null || query.trim().isEmpty()) {
            if (listener != null) {
                listener.onResults(Collections.<ArticleItem>emptyList(), false);
            }
            return;
        }
        QueryHolder params = new QueryHolder(query, "ALL");
        if (filters != null) {
            params.putAll(filters);
        }
        if (listener != null) {
            listener.onSearchStarted();
        }
        disposables.add(new SearchFeedProvider(service, params).load()
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, this::fail));
    }

    private void deliver(List<ArticleItem> items) {
        if (listener != null) {
            listener.onResults(items, true);
        }
    }

    private void fail(Throwable error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
