package app.content;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import io.reactivex.functions.Consumer;

/**
 * The error side of a publications search page ({@link PublicationsSearchLoader}): while the
 * loader still shows the Loading value this page published, the failure replaces it with an error
 * that keeps the publications found so far and may be retried. A newer request's Loading is left
 * alone. The kind is the call site's (0: the next page of the results list).
 */
public final class SearchErrorHandler implements Consumer<Throwable> {

    public final PublicationsSearchLoader loader;
    public final Resource.Loading<PublicationsSearchResult> loading;
    public final int kind;

    @SuppressWarnings("unchecked")
    public SearchErrorHandler(PublicationsSearchLoader loader, Resource.Loading loading, int kind) {
        this.loader = loader;
        this.loading = (Resource.Loading<PublicationsSearchResult>) loading;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        if (loader.result.getValue() != loading) {
            return;
        }
        String message = error.getMessage() == null ? "" : error.getMessage();
        // bit 2: the error keeps the publications found before this page
        loader.result.setValue(Resource.toError(loader.result.getValue(), message, true, null, false, 4, null));
    }
}
