package com.evsanor.dravino.android.core.net;

/** The order of article search results (search/GetArticles OrderBy): best match or newest first. */
public enum SearchSorting {
    Relevance,
    Date
}
