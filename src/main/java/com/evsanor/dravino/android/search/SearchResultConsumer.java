package com.evsanor.dravino.android.search;

import io.reactivex.functions.Consumer;

/**
 * The end of a search page's retry ({@link app.publications.ClickHandler} kind 11): once the
 * configuration and the request it waits for have loaded again, the page's query is searched again.
 */
public final class SearchResultConsumer implements Consumer<Object> {

    private final SearchPage page;

    public SearchResultConsumer(SearchPage page) {
        this.page = page;
    }

    @Override
    public void accept(Object result) {
        page.searchView.setQuery(page.searchView.getQuery(), true);
    }
}
