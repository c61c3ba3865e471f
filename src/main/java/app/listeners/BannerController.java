package app.listeners;

import android.content.Context;
import android.view.View;

import app.articles.Article;
import com.evsanor.dravino.android.core.utils.Logger;

/** Shows a banner for an article in a view; when the article can't be loaded the banner is hidden. */
public final class BannerController {
    public final View view;

    public BannerController(View view) {
        this.view = view;
    }

    public Context getApplicationContext() {
        return view.getContext().getApplicationContext();
    }

    public void handleLoadError(Article article) {
        Logger.log("Banner", "article " + (article == null ? null : article.getId()) + " could not be loaded");
        view.setVisibility(View.GONE);
    }
}
