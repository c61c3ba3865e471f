package app.callbacks2;

import androidx.arch.core.util.Function;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

import kotlin.Pair;

/**
 * Tags the interests found with the query they answer (the search's current query), so a view
 * can tell results of an older query from the current ones.
 */
public final class QueryMapper implements Function<Resource<List<Object>>, Pair<String, Resource<List<Object>>>> {

    private final ArticleSearchViewModel viewModel;

    public QueryMapper(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Pair<String, Resource<List<Object>>> apply(Resource<List<Object>> interests) {
        return new Pair<>(viewModel.searchParams.query, interests);
    }
}
