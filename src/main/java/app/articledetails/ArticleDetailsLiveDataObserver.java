/*
 * Observes LiveData for an ArticleDetailsView and, depending on the kind code, either applies page
 * events to its stats or stores a newly emitted Resource. Kind 0 expects PageEvent values, and any
 * other kind expects Resource values.
 */
package app.articledetails;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import com.evsanor.dravino.android.core.Resource;

import events.PageEvent;

import stats.ArticleStats;

import app.ui.Dimens;

public final class ArticleDetailsLiveDataObserver implements Observer<Object> {
    public final int kind;

    public final ArticleDetailsView view;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                ArticleDetailsView articleDetailsView = this.view;
                PageEvent pageEvent = (PageEvent) obj;
                ArticleStats articleStats = articleDetailsView.articleStats;
                // Events for another id, or events that arrive before any stats are loaded, are
                // ignored. Only the state field is copied before the stats redraw.
                if (articleStats != null && pageEvent.id.equals(articleStats.id)) {
                    articleDetailsView.articleStats.state = pageEvent.update.state;
                    articleDetailsView.updateStats();
                }
                return;
            }
            default: {
                ArticleDetailsView articleDetailsView = this.view;
                // The resource is stored on the view whether or not it succeeded. onResourceLoaded
                // runs only on success, while refreshState runs on every emission so loading and
                // error states redraw too.
                if (Dimens.isSuccess(articleDetailsView.resource = (Resource) obj)) {
                    articleDetailsView.onResourceLoaded();
                }
                articleDetailsView.refreshState();
                return;
            }
        }
    }

    public ArticleDetailsLiveDataObserver(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }
}
