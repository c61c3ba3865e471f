package popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import app.articles.Article;
import app.ui.click.ClickDispatcher;

/**
 * A content block that points at another article: its headline; a click shows that article in
 * the details view (app.ui.click.ClickDispatcher kind 19). Not viewmodels.PopupController (the
 * search popup's state).
 */
public class PopupController implements ContentBlock {
    public final Article article;

    public PopupController(Article article) {
        this.article = article;
    }

    @Override
    public View createView(Context context, ArticleDetailsView detailsView) {
        TextView teaser = new TextView(context);
        teaser.setText(article.getSlug());
        teaser.setOnClickListener(new ClickDispatcher(detailsView, this));
        return teaser;
    }
}
