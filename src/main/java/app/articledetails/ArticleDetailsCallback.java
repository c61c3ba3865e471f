/*
 * Feeds asynchronous results back into an ArticleDetailsView. As an Rx Consumer it takes either a
 * load error (kind 0) or fresh ArticleStats (any other kind). As a purchase listener it reveals
 * the content once a purchase succeeds. Each path writes fields of the shared view and then asks
 * it to redraw.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import com.evsanor.dravino.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import app.content.ContentSource;

import stats.ArticleStats;

public final class ArticleDetailsCallback implements io.reactivex.functions.Consumer, ContentSource.PurchaseListener {
    /**
     * With 0, accept must receive a Throwable, and with any other value an ArticleStats, because
     * accept casts the argument without checking it.
     */
    public final int kind;

    public final ArticleDetailsView view;

    public ArticleDetailsCallback(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ArticleDetailsView articleDetailsView = this.view;
                Throwable e = (Throwable) obj;
                // The loading flag is cleared before refreshState so the redraw no longer shows a
                // load in progress.
                articleDetailsView.loading = false;
                articleDetailsView.refreshState();
                // An IssueBuyingRequiredException gets no toast. Every other error shows its
                // message as a long toast, since duration 1 is Toast.LENGTH_LONG.
                if (!(e instanceof IssueBuyingRequiredException)) {
                    Toast.makeText(articleDetailsView.getContext(), e.getMessage(), 1).show();
                }
                return;
            }
            default: {
                ArticleDetailsView articleDetailsView = this.view;
                articleDetailsView.articleStats = (ArticleStats) obj;
                articleDetailsView.updateStats();
                return;
            }
        }
    }

    /** A purchase has finished: handed on as onLoadingStateChanged (true: purchased). */
    @Override
    public void onPurchaseFinished(boolean purchased) {
        onLoadingStateChanged(purchased);
    }

    @Override
    public void onLoadingStateChanged(boolean z) {
        ArticleDetailsView articleDetailsView = this.view;
        ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
        // Only true acts: the purchase panel becomes GONE (8) and the content is shown. False
        // leaves the view unchanged.
        if (z) {
            articleDetailsView.purchasePanel.setVisibility(8);
            articleDetailsView.setContentVisible(true);
        }
    }
}
