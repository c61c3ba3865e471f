package com.evsanor.dravino.android.search;

/**
 * The search action of a {@link SearchPage} (ViewClickHandler kind 12): runs the article search of
 * the page's {@link SearchView} for its query.
 */
public final class SearchActionHolder {

    public final SearchPage host;

    public SearchActionHolder(SearchPage host) {
        this.host = host;
    }
}
