/*
 * Close callback given to the interstitial ad view by ArticlesObserver: invoking it asks the
 * article screen to hide the interstitial ad, then returns Unit.
 */
package di;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AdCloseAction extends Lambda<Unit> implements Function0<Unit> {
    public final ArticlesView articlesView;

    @Override
    public Unit invoke() {
        ArticlesView articlesView = this.articlesView;
        articlesView.hideInterstitialAd();
        return Unit.INSTANCE;
    }

    public AdCloseAction(ArticlesView articlesView) {
        super(0);
        this.articlesView = articlesView;
    }
}
