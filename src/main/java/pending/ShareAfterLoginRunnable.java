package pending;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import app.articles.ArticleAction;

/** The article popup's share, put aside until the reader has logged in, then done again. */
public final class ShareAfterLoginRunnable implements Runnable {
    public final ArticlePopup popup;
    public final ArticleAction action;

    public ShareAfterLoginRunnable(ArticlePopup popup, ArticleAction action) {
        this.popup = popup;
        this.action = action;
    }

    @Override
    public void run() {
        popup.performAction(action);
    }
}
