/*
 * Observes the search's result streams and, by the kind it was built with, refreshes the UI state,
 * recomputes the loading flag, or merges the articles, publications, feed and books results into
 * one outcome on the view model. The merging path reads every result from the view model at call
 * time, so the result does not depend on which source triggered it. It runs a fixed sequence of
 * checks; the first that matches writes an error outcome and returns, and if none does the outcome
 * becomes success. Feed and books count only when includeFeed and includeBooks are set.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.ui.Dimens
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult

// Kind 0 rebuilds the UI state, kind 1 updates the loading flag, any other kind merges all search sources into the outcome.
class SearchOutcomeObserver(val viewModel: ArticleSearchViewModel, val kind: Int) : Observer<Resource<*>?> {

    /**
     * The value argument is not read by any kind; each recomputes from the view model's current
     * state.
     */
    override fun onChanged(value: Resource<*>?) {
        when (kind) {
            0 -> {
                viewModel.uiState.value = viewModel.buildUiState()
            }
            1 -> {
                // True while articles or publications are loading, or the feed when includeFeed is
                // set; the books result is not part of this flag.
                viewModel.isLoading.value = viewModel.articlesResult.value is Resource.Loading<*>
                    || viewModel.publicationsResult.value is Resource.Loading<*>
                    || viewModel.includeFeed && viewModel.feedItemsResult.value is Resource.Loading<*>
            }
            else -> {
                val articles = viewModel.articlesResult.value
                val publications = viewModel.publicationsResult.value
                val feedItems = viewModel.feedItemsResult.value
                val books = viewModel.booksResult.value
                // Goes on once any considered source is non-null, past Idle, and either finished
                // or already holding data; otherwise the outcome stays Loading.
                if (articles != null && articles !is Resource.Idle<*> && (!Dimens.isLoading(articles) || articles.data != null)
                    || publications != null && publications !is Resource.Idle<*> && (!Dimens.isLoading(publications) || publications.data != null)
                    || viewModel.includeFeed && feedItems != null && feedItems !is Resource.Idle<*> && (!Dimens.isLoading(feedItems) || feedItems.data != null)
                    || viewModel.includeBooks && books != null && books !is Resource.Idle<*> && (!Dimens.isLoading(books) || books.data != null)
                ) {
                    // Articles (and the enabled feed and books) failed: report the articles error unless publications were found.
                    if (articles != null && Dimens.isError(articles)
                        && (!viewModel.includeFeed || feedItems != null && Dimens.isError(feedItems))
                        && (!viewModel.includeBooks || books != null && Dimens.isError(books))
                    ) {
                        val newspapers = Dimens.dataOrNull(publications)?.newspapers?.data
                        if (newspapers == null || newspapers.isEmpty()) {
                            // Keeps the articles' own message with false as the second argument,
                            // unlike the server error below, which passes true.
                            val error = (articles as Resource.Error<ArticlesSearchResult>).message
                            viewModel.outcome.value = Resource.Error(error, false)
                            return
                        }
                    }

                    // Labelled run blocks let a check give up with return@label and fall through
                    // to the next one, while a plain return ends onChanged. This articles gate
                    // passes only for null, Idle, or a success for a query other than
                    // searchParams.query.
                    run serverErrorCheck@{
                        if (articles != null && articles !is Resource.Idle<*>) {
                            if (!Dimens.isSuccess(articles)) return@serverErrorCheck
                            if (articles.data?.query == viewModel.searchParams.query) return@serverErrorCheck
                        }
                        // Then the server error is reported only if publications failed and each
                        // enabled extra source failed too, e.g. feed and books off, articles
                        // successful for an older query, publications Error.
                        if ((!viewModel.includeFeed || feedItems != null && Dimens.isError(feedItems))
                            && (!viewModel.includeBooks || books != null && Dimens.isError(books))
                            && publications != null && Dimens.isError(publications)
                        ) {
                            val error = viewModel.resources.getString(R.string.error_contacting_server)
                            viewModel.outcome.value = Resource.Error(error, true)
                            return
                        }
                    }

                    // Same articles gate as the server check, so it runs only for missing, Idle or
                    // stale articles.
                    run staleQueryCheck@{
                        if (articles != null && articles !is Resource.Idle<*>) {
                            if (!Dimens.isSuccess(articles)) return@staleQueryCheck
                            if (articles.data?.query == viewModel.searchParams.query) return@staleQueryCheck
                        }
                        // Each enabled extra source must have succeeded with a non-null empty
                        // list; any other state skips the check.
                        if (viewModel.includeFeed) {
                            if (feedItems == null || !Dimens.isSuccess(feedItems)) return@staleQueryCheck
                            val items = feedItems.data
                            if (items == null || !items.isEmpty()) return@staleQueryCheck
                        }
                        if (viewModel.includeBooks) {
                            if (books == null || !Dimens.isSuccess(books)) return@staleQueryCheck
                            val items = books.data
                            if (items == null || !items.isEmpty()) return@staleQueryCheck
                        }
                        // Publications that did not succeed leave this check without writing an
                        // outcome.
                        if (publications != null && Dimens.isSuccess(publications)) {
                            val newspapers = publications.data?.newspapers?.data
                            if (newspapers == null || newspapers.isEmpty()) {
                                val messageFormat = viewModel.resources.getString(R.string.error_searching)
                                val error = String.format(messageFormat, viewModel.searchParams.query)
                                viewModel.outcome.value = Resource.Error(error, true)
                                return
                            }
                        }
                    }

                    // Covers the current-query case the previous checks skip and reports the same
                    // message with false. Example: feed and books off, query "x", articles Success
                    // for "x" with no items, publications Success with no newspapers gives
                    // Error(formatted message, false).
                    run emptyResultsCheck@{
                        if (articles != null && Dimens.isSuccess(articles)) {
                            val articleItems = articles.data?.items
                            if (articleItems != null && articleItems.isEmpty()) {
                                if (viewModel.includeFeed) {
                                    if (feedItems == null || !Dimens.isSuccess(feedItems)) return@emptyResultsCheck
                                    val items = feedItems.data
                                    if (items == null || !items.isEmpty()) return@emptyResultsCheck
                                }
                                if (viewModel.includeBooks) {
                                    if (books == null || !Dimens.isSuccess(books)) return@emptyResultsCheck
                                    val items = books.data
                                    if (items == null || !items.isEmpty()) return@emptyResultsCheck
                                }
                                if (publications != null && Dimens.isSuccess(publications)) {
                                    val newspapers = publications.data?.newspapers?.data
                                    if (newspapers == null || newspapers.isEmpty()) {
                                        val messageFormat = viewModel.resources.getString(R.string.error_searching)
                                        val error = String.format(messageFormat, viewModel.searchParams.query)
                                        viewModel.outcome.value = Resource.Error(error, false)
                                        return
                                    }
                                }
                            }
                        }
                    }

                    // From here on results are read through Dimens.dataOrNull instead of testing
                    // isSuccess first.
                    val articleItems = Dimens.dataOrNull(articles)?.items
                    run networkErrorCheck@{
                        if (articleItems != null && articleItems.isEmpty()) {
                            if (viewModel.includeFeed) {
                                val items = Dimens.dataOrNull(feedItems)
                                if (items == null || !items.isEmpty()) return@networkErrorCheck
                            }
                            if (viewModel.includeBooks) {
                                val items = Dimens.dataOrNull(books)
                                if (items == null || !items.isEmpty()) return@networkErrorCheck
                            }
                            val newspapers = Dimens.dataOrNull(publications)?.newspapers?.data
                            // Reached only with all considered lists empty; a network error needs
                            // articles, the enabled feed or publications to have failed, and a
                            // books error is not among these terms.
                            if ((newspapers == null || newspapers.isEmpty())
                                && (articles != null && Dimens.isError(articles)
                                    || viewModel.includeFeed && feedItems != null && Dimens.isError(feedItems)
                                    || publications != null && Dimens.isError(publications))
                            ) {
                                val error = viewModel.resources.getString(R.string.error_network_error)
                                viewModel.outcome.value = Resource.Error(error, false)
                                return
                            }
                        }
                    }

                    // No check matched, which includes some sources still loading while others
                    // already hold data.
                    viewModel.outcome.value = Resource.Success(true)
                } else {
                    // Nothing has started or produced data yet.
                    viewModel.outcome.value = Resource.Loading(null)
                }
            }
        }
    }
}
