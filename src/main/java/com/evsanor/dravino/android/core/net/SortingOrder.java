package com.evsanor.dravino.android.core.net;

/**
 * The order of search results the server is asked for: best match first, or newest first. The
 * search request sends the name ("Relevance" or "Date").
 */
public enum SortingOrder {
	Relevance,
	Date
}
