package app.callbacks2;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion of the reload of the article results' first page when the search suggestions are
 * dismissed (SearchSuggestionsListener hands it to the load's success and error handlers): the
 * page's resource, loaded or failed, becomes the search screen's article results.
 */
public final class ViewModelCompletion implements Function1<Resource<ArticlesSearchResult>, Unit> {

    private final ArticleSearchViewModel viewModel;

    public ViewModelCompletion(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Resource<ArticlesSearchResult> result) {
        if (result != null) {
            viewModel.articleResults.setValue(result);
        }
        return Unit.INSTANCE;
    }

    /** Completes with the article results' first page as the search view model holds it now (after its reload). */
    public Unit invokeWithLoaded() {
        return invoke(viewModel.searchViewModel.articlesResult.getValue());
    }
}
