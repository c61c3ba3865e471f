package com.evsanor.dravino.android.publications.model

import feed.ArticleItem

/**
 * One page of an article search: all the article items loaded so far for [query], and
 * [startOffset], the index where this page's items begin (0 for a fresh search, so the list is
 * replaced; otherwise the previous size, so only items from there on are new).
 */
data class ArticlesSearchResult(
    val items: List<ArticleItem>,
    val startOffset: Int,
    val query: String?
)
