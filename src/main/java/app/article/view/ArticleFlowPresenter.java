/*
 * Flow controller for an ArticlesHolder. Article options, article info and section openings go
 * through the holder's page controller with its dialog router, and translation results update the
 * holder's badge and tools. Each getter given to the base reads the holder's ArticlesView when it
 * is invoked, not when it is built.
 */
package app.article.view;

import app.articledetails.ArticleFlowController;
import com.evsanor.dravino.android.core.Resource;
import feed.ArticleToolsController;
import app.articles.Article;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;

public final class ArticleFlowPresenter extends ArticleFlowController {
 public final ArticlesHolder host;
 public ArticleFlowPresenter(ArticlesHolder host, CurrentArticleViewGetter currentArticleViewGetter, ArticleToolsBlockGetter articleToolsBlockGetter, ArticleToolsController toolsBlock, AnimatedPagePreviewGetter pagePreviewGetter) {
        super(host, currentArticleViewGetter, articleToolsBlockGetter, toolsBlock, pagePreviewGetter);
        this.host = host;

    }
    @Override
    public void showArticleOptions(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        host.getPageController().showArticleOptions(host.getDialogRouter(), article);
    }

    @Override
    public void showArticleInfo(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        host.getPageController().showArticleInfo(host.getDialogRouter(), article);
    }

    @Override
    public void openSection(HomeFeedSection homeFeedSection) {
        // The section is passed on without a null check, unlike the article in the two methods
        // above.
        host.getPageController().openSection(host.getDialogRouter(), homeFeedSection);
    }

    @Override
    public void onTranslationChanged(Resource<Boolean> result, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        ArticlesView articlesView = host.articlesView;

        // The badge is set for every result type; the step is skipped while the holder has no
        // ArticlesView.
        if (articlesView != null) {
            articlesView.setTranslationBadge(result);
        }
        // Tools are refreshed only for a Resource.Success, and only when the holder has a tools
        // controller.
        if(result instanceof Resource.Success){
            ArticleToolsController toolsController = host.toolsController;

            if (toolsController!=null)
                toolsController.update(article);
        }
    }
}
