/*
 * LiveData observer for the article screen, with type choosing what it handles. Type 0 takes the
 * article list, hands it to the view and refreshes navigation for the current position. Any other
 * type ignores the value and looks up an interstitial ad unit for the article placement. When one
 * is found, it installs dismissal on outside touch and adds a new interstitial view to the ad
 * frame. That view gets AdBackgroundAction, AdShowAction and AdCloseAction as its loading, shown
 * and closed callbacks.
 */
package di;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import ei.AdStyle;
import ei.AdvertisementFramework;

import java.util.List;

import app.injection.AppContext;

import app.feed.AdFormat;
import app.feed.AdPlacement;
import app.feed.AdUnit;

public final class ArticlesObserver implements Observer {
    // 0 observes the article list, any other value observes the interstitial ad trigger.
    public final int type;
    public final ArticlesView articlesView;

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                {
                    ArticlesView articlesView = this.articlesView;
                    List list = (List) o;
                    articlesView.setArticles(list);
                    // Navigation is refreshed after setArticles so that it reflects the new list.
                    articlesView.updateNavigation(articlesView.getCurrentArticlePosition());
                    return;
                }
            default:
                {
                    ArticlesView articlesView = this.articlesView;
                    AdUnit.InterstitialAdUnit adUnit = (AdUnit.InterstitialAdUnit) AppContext.getInstance().adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL);
                    // With no interstitial unit configured, nothing is shown and the change is
                    // dropped.
                    if (adUnit != null) {
                        FrameLayout adFrame = (FrameLayout) articlesView.findViewById(R.id.adFrame);
                        // Placed on the outer layout, so touches around the frame reach
                        // AdOutsideTouchListener.
                        articlesView.findViewById(R.id.adFrameLayout).setOnTouchListener(new AdOutsideTouchListener(adFrame, articlesView));
                        AdvertisementFramework advertisementFramework = articlesView.advertisementFramework;
                        Context context = articlesView.getContext();
                        AdBackgroundAction onLoading = new AdBackgroundAction(articlesView);
                        AdShowAction onShown = new AdShowAction(articlesView, adFrame);
                        AdCloseAction onClosed = new AdCloseAction(articlesView);
                        // Index 0 puts the ad view behind any children the frame already has.
                        adFrame.addView(advertisementFramework.createInterstitialView(context, adUnit, AdStyle.DEFAULT, onLoading, onShown, onClosed), 0);
                    }
                    return;
                }
        }
    }

    public ArticlesObserver(ArticlesView articlesView, int type) {
        this.type = type;
        this.articlesView = articlesView;
    }
}
