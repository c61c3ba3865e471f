package feed;

import app.articles.Article;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

/**
 * Keeps an article tools block (bookmark and the other article tools) in step with the article
 * the reader shows: app.article.view.ArticleFlowPresenter updates it once the article's
 * translation has loaded, and app.articledetails.ArticleFlowController when the article changes.
 */
public class ArticleToolsController {
    public final ArticleToolsBlock block;

    public ArticleToolsController(ArticleToolsBlock block) {
        this.block = block;
    }

    /** Binds the tools to {@code article} and redraws them (e.g. its bookmark state). */
    public void update(Article article) {
        block.article = article;
        block.update();
    }
}
