package app.articledetails;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowState;

import app.articles.Article;

import app.data.QueryHolder;

import comments.Comment;

/**
 * Adapts an ArticleFlowController to the ArticleFlow.Listener callbacks. Article clicks and long
 * clicks go to the controller, content and mode are looked up on demand, and a language change
 * reloads the current ArticleDetailsView with the state it already holds. The comment, query and
 * article-shown callbacks do nothing. The detail view is fetched through the controller's
 * viewProvider on each call, and a null result is handled in both places that use it.
 */
public final class ArticleModeListener implements ArticleFlow.Listener {
    public final ArticleFlowController host;

    public ArticleModeListener(ArticleFlowController articleFlowController) {
        this.host = articleFlowController;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onCommentClick(Comment comment) {
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onQueryClick(QueryHolder queryHolder) {
    }

    /**
     * Returns the controller's content field when it is set, and otherwise returns what
     * createContent builds.
     */
    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public Object getContent() {
        ArticleFlowController articleFlowController = this.host;
        Object content = articleFlowController.content;
        return content == null ? articleFlowController.createContent() : content;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onArticleClick(Article article) {
        this.host.openArticle(article);
    }

    /**
     * The pressed View is not used; only the article reaches the controller's menu.
     */
    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onArticleLongClick(Article article, View view) {
        this.host.showArticleMenu(article);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onArticleShown(Article article) {
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onQueryLongClick(QueryHolder queryHolder) {
    }

    /**
     * Falls back to SmartFlowState.Mode.None both when no view is available and when the view
     * reports a null mode, so callers never receive null.
     */
    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public SmartFlowState.Mode getMode() {
        SmartFlowState.Mode mode;
        ArticleDetailsView invoke = this.host.viewProvider.invoke();
        if (invoke == null) {
            mode = null;
        } else {
            mode = invoke.getMode();
        }
        return mode == null ? SmartFlowState.Mode.None : mode;
    }

    /**
     * Both parameters are ignored. The reload reuses the view's current article, display options,
     * issue, issue source, load flags and translation language. With no view, nothing happens.
     */
    @Override // com.evsanor.dravino.android.reading.nativeflow.ArticleFlow.Listener
    public void onLanguageChanged(String str, int i) {
        ArticleDetailsView invoke = this.host.viewProvider.invoke();
        if (invoke != null) {
            invoke.reload(invoke.article, invoke.displayOptions, invoke.issue, invoke.issueSource, invoke.loadFlags, invoke.translationLanguage);
        }
    }
}
