package pending;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import java.util.Set;

import app.articles.Article;
import flow.SmartFlowController;

/**
 * The article popup's "save to collection", put aside until the reader has logged in, then
 * opened again for the same article or pages.
 */
public final class SaveToCollectionRunnable implements Runnable {
    public final ArticlePopup popup;
    public final Article article;
    public final Set<Integer> pages;
    public final SmartFlowController controller;

    public SaveToCollectionRunnable(ArticlePopup popup, Article article, Set<Integer> pages, SmartFlowController controller) {
        this.popup = popup;
        this.article = article;
        this.pages = pages;
        this.controller = controller;
    }

    @Override
    public void run() {
        popup.showCollectionDialog(article, pages, controller);
    }
}
