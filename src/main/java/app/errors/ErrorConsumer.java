package app.errors;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.icck.Elespectador.R;

import java.util.List;

import app.content.SearchViewModel;
import app.injection.AppContext;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * The failed load of the search screen's suggested topics (SearchResultsController): the topics
 * become an error (the topics already had stay), which is handed on to the completion, as a
 * successful load hands on its topics.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final SearchViewModel topicsOwner;
    public final Function1<? super Resource<List<CatalogItem>>, ?> completion;

    public ErrorConsumer(SearchViewModel topicsOwner, Function1<? super Resource<List<CatalogItem>>, ?> completion) {
        this.topicsOwner = topicsOwner;
        this.completion = completion;
    }

    @Override
    public void accept(Throwable error) {
        String message = AppContext.getInstance().context.getString(R.string.error_contacting_server);
        Resource<List<CatalogItem>> previous = topicsOwner.topics;
        topicsOwner.topics = new Resource.Error<>(message, true, previous == null ? null : previous.getData(), false);
        completion.invoke(topicsOwner.topics);
    }
}
