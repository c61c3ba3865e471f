package app.callbacks2;

import androidx.arch.core.util.Function;

import com.evsanor.dravino.android.core.Resource;

import kotlin.Pair;

/**
 * Tags the interests found with the query they answer (the search's current query), so a view
 * can tell results of an older query from the current ones.
 */
public final class QueryMapper implements Function<Resource, Pair<String, Resource>> {

    private final ArticleSearchViewModel viewModel;

    public QueryMapper(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Pair<String, Resource> apply(Resource interests) {
        return new Pair<>(viewModel.searchParams.query, interests);
    }
}
