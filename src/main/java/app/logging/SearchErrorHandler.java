package app.logging;

import com.evsanor.dravino.android.core.utils.Logger;

import io.reactivex.functions.Consumer;

/** The failure end of a search whose failure changes nothing on screen: it is logged. */
public final class SearchErrorHandler implements Consumer<Throwable> {

    public static final SearchErrorHandler INSTANCE = new SearchErrorHandler();

    private SearchErrorHandler() {
    }

    @Override
    public void accept(Throwable error) {
        Logger.warn("Search", "search failed: " + error);
    }
}
