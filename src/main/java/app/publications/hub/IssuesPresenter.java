package app.publications.hub;

import androidx.annotation.Nullable;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Hands out the article search results page by page: {@link #nextPage()} opens a request for the
 * next page ({@link #subject}); when the search's results arrive, the items past the page's start
 * are published to it and it completes (app.dispatch3.ResultDispatcher kind 11). A page with no new
 * items marks the results {@link #exhausted}, and no page is asked for after that.
 */
public class IssuesPresenter {

    /** No more results: the last page brought no new items. */
    public boolean exhausted;

    /** The page being waited for, or null when none was asked for. */
    @Nullable
    public PageSubject subject;

    /** The next page of results (empty once the results are exhausted). */
    public Observable<List<?>> nextPage() {
        if (exhausted) {
            return Observable.empty();
        }
        PageSubject page = new PageSubject();
        subject = page;
        return page.items;
    }

    /** One page of results being waited for. */
    public static final class PageSubject {
        final ReplaySubject<List<?>> items = ReplaySubject.create();

        /** The page's items arrived. */
        public void publish(List<?> page) {
            items.onNext(page);
        }

        /** The page is complete. */
        public void onComplete() {
            items.onComplete();
        }
    }
}
