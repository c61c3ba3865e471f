package app.callbacks2;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion of the suggested topics' load (SearchResultsController hands it to the load's success
 * and error consumers): the topics' resource, loaded or failed, goes to the search screen's model.
 */
public final class SearchLoader implements Function1<Resource<List<CatalogItem>>, Unit> {

    private final ArticleSearchViewModel viewModel;

    public SearchLoader(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Resource<List<CatalogItem>> topics) {
        if (topics != null) {
            viewModel.onTopicsLoaded(topics);
        }
        return Unit.INSTANCE;
    }
}
