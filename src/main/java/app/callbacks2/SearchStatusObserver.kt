/*
 * Observes search results and, for the merging kind, derives a search status from the articles and
 * publications results alone, read from the view model at each notification. Publications decide
 * the status: their failure or an empty newspaper list becomes an error, and anything else that
 * passes the start gate becomes success.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.ui.Dimens
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult

// Kind 0 rebuilds the UI state; any other kind merges the articles and publications results into the search status.
class SearchStatusObserver(val viewModel: ArticleSearchViewModel, val kind: Int) : Observer<Resource<*>?> {

    override fun onChanged(value: Resource<*>?) {
        when (kind) {
            0 -> {
                viewModel.uiState.value = viewModel.buildUiState()
            }
            else -> {
                val articles = viewModel.articlesResult.value
                val publications = viewModel.publicationsResult.value
                // Same start gate as the outcome merge, limited to articles and publications.
                if (articles != null && articles !is Resource.Idle<*> && (!Dimens.isLoading(articles) || articles.data != null)
                    || publications != null && publications !is Resource.Idle<*> && (!Dimens.isLoading(publications) || publications.data != null)
                ) {
                    // Checked first, so a publications failure wins over any articles state.
                    if (publications != null && Dimens.isError(publications)) {
                        val error = (publications as Resource.Error<PublicationsSearchResult>).message
                        // A blank message, such as one of only spaces, is replaced by the
                        // contacting-server text.
                        val displayError =
                            if (error.trim().isEmpty()) viewModel.resources.getString(R.string.error_contacting_server) else error
                        viewModel.searchStatus.value = Resource.Error(displayError, false)
                    } else {
                        if (publications != null && Dimens.isSuccess(publications)) {
                            val newspapers = publications.data?.newspapers?.data
                            if (newspapers == null || newspapers.isEmpty()) {
                                val messageFormat = viewModel.resources.getString(R.string.error_searching)
                                val error = String.format(messageFormat, viewModel.searchParams.query)
                                viewModel.searchStatus.value = Resource.Error(error, false)
                                return
                            }
                        }
                        // Also reached when publications are null, Idle or loading but articles
                        // produced something, and when articles failed; the articles state only
                        // matters for the gate.
                        viewModel.searchStatus.value = Resource.Success(true)
                    }
                } else {
                    // Nothing has started or produced data yet.
                    viewModel.searchStatus.value = Resource.Loading(null)
                }
            }
        }
    }
}
