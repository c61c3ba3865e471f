/*
 * Detaches the interests search screen's two observers from the view model's status and results
 * LiveData. It is a no-argument function, returning Unit, built with the exact observer instances
 * that were registered earlier, since removeObserver matches by instance. The view model is
 * fetched freshly from the view for each of the two steps, so if it is no longer available that
 * step is skipped.
 */
package app.publications.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView;

import app.callbacks2.ArticleSearchViewModel;
import com.evsanor.dravino.android.core.Resource;
import app.feed.FeedItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.List;

public final class InterestsObserverAction extends Lambda implements Function0 {

    public final SearchResultsInterestsView view;
    public final Observer<? super Resource<Boolean>> statusObserver;
    public final Observer<? super Resource<List<FeedItem>>> resultsObserver;

    public InterestsObserverAction(SearchResultsInterestsView view,
                                   Observer<? super Resource<Boolean>> statusObserver,
                                   Observer<? super Resource<List<FeedItem>>> resultsObserver) {
        super(0);
        this.view = view;
        this.statusObserver = statusObserver;
        this.resultsObserver = resultsObserver;
    }

    @Override
    public Object invoke() {
        // The reference may yield null, which skips this step.
        ArticleSearchViewModel articlesearchviewmodel = view.viewModelRef.get();
        LiveData<Resource<Boolean>> statusData;

        if (articlesearchviewmodel != null) {
            statusData = articlesearchviewmodel.interestsSearchStatus;
            // interestsSearchStatus is required once a view model exists: an unset property throws
            // here instead of being skipped.
            if (statusData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interestsSearchStatus");
                throw null;
            }
            // Removes only this observer; others on the same LiveData stay attached.
            statusData.removeObserver(statusObserver);
        }
        ArticleSearchViewModel articlesearchviewmodel1 = view.viewModelRef.get();
        if (articlesearchviewmodel1 != null) {
            LiveData liveData = articlesearchviewmodel1.interestsResults;
            // Unlike the status data, unset results are tolerated and simply skipped.
            if (liveData != null) {
                liveData.removeObserver(resultsObserver);
            }
        }
        return Unit.INSTANCE;
    }
}
