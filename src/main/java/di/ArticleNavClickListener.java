/*
 * Click listener used by two buttons of the article screen, with type choosing the action;
 * AdBackgroundAction uses type 1 for the ad's close button.
 */
package di;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

public final class ArticleNavClickListener implements View.OnClickListener {
    // 0 opens the adjacent article, any other value closes the interstitial ad.
    public final int type;
    public final ArticlesView articlesView;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ArticlesView articlesView = this.articlesView;
                    // Hands over a NextArticleChecker, which looks in the direction the list is
                    // read, plus a step of -1 for a reversed list and +1 otherwise.
                    articlesView.openAdjacentArticle(new NextArticleChecker(articlesView), articlesView.isReversed ? -1 : 1);
                    return;
                }
            default:
                {
                    ArticlesView articlesView = this.articlesView;
                    articlesView.hideInterstitialAd();
                    return;
                }
        }
    }

    public ArticleNavClickListener(ArticlesView articlesView, int type) {
        this.type = type;
        this.articlesView = articlesView;
    }
}
