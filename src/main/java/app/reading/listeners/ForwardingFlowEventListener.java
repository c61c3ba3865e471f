/*
 * Forwards every FlowEventListener callback, plus onSearchQuery, unchanged to one delegate. The
 * class is not final, so a subclass can override a few callbacks and leave the rest forwarded. The
 * interface's default helpers are not overridden here. They therefore run on this object and reach
 * the delegate through the forwarding methods below, not through any overrides of those defaults
 * that the delegate may have.
 */
package app.reading.listeners;

import android.view.View;

import app.articles.Article;
import app.articles.ArticleAction;
import catalog.CatalogSection;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import comments.Comment;
import comments.CommentItem;
import errors.ErrorInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class ForwardingFlowEventListener implements FlowEventListener {
    /**
     * The single receiver of all forwarded calls. It is set once in the constructor and is never
     * null.
     */
    public final FlowEventListener delegate;

    /**
     * The defaults openSource, onTagSearch, onLabelClick and onSelected all end here, so a
     * subclass that overrides this method changes every one of them.
     */
    @Override
    public void onQueryChanged(String str) {
        this.delegate.onQueryChanged(str);
    }

    @Override
    public void onSearchQuery(String str) {
        this.delegate.onSearchQuery(str);
    }

    public ForwardingFlowEventListener(FlowEventListener flowEventListener) {
        // A null listener fails here at construction, not later at the first forwarded call.
        Intrinsics.checkNotNullParameter(flowEventListener, "listener");
        this.delegate = flowEventListener;
    }

    @Override
    public void onSectionChanged(CatalogSection catalogSection) {
        this.delegate.onSectionChanged(catalogSection);
    }

    @Override
    public void showItemMenu(CommentItem commentItem, View view) {
        this.delegate.showItemMenu(commentItem, view);
    }

    @Override
    public void dismissDialog() {
        this.delegate.dismissDialog();
    }

    @Override
    public void showLoading() {
        this.delegate.showLoading();
    }

    @Override
    public void takePhoto() {
        this.delegate.takePhoto();
    }

    @Override
    public void onArticleOpened(Article article) {
        this.delegate.onArticleOpened(article);
    }

    @Override
    public void onArticleMenuClick(Article article, View view) {
        this.delegate.onArticleMenuClick(article, view);
    }

    @Override
    public void setRefreshing(boolean z) {
        this.delegate.setRefreshing(z);
    }

    @Override
    public void onArticleAction(Article article, ArticleAction articleAction) {
        this.delegate.onArticleAction(article, articleAction);
    }

    @Override
    public void pickFromGallery() {
        this.delegate.pickFromGallery();
    }

    @Override
    public void onNewspaperSelected(NewspaperInfo newspaperInfo, boolean z) {
        this.delegate.onNewspaperSelected(newspaperInfo, z);
    }

    @Override
    public void onArticleTextChanged(Article article, String str) {
        this.delegate.onArticleTextChanged(article, str);
    }

    @Override
    public void showError(ErrorInfo errorInfo) {
        // The default onRestricted also reaches the delegate through this method.
        this.delegate.showError(errorInfo);
    }

    @Override
    public void onRetry() {
        this.delegate.onRetry();
    }

    @Override
    public void onArticleBookmarked(Article article) {
        this.delegate.onArticleBookmarked(article);
    }

    /**
     * The defaults openArticle, onArticleClick and openArticleAt end here. The last two pass a
     * null view.
     */
    @Override
    public void onArticleTapped(Article article, View view) {
        this.delegate.onArticleTapped(article, view);
    }

    /**
     * The defaults openSection and onSectionClick end here.
     */
    @Override
    public void onSectionSelected(HomeFeedSection homeFeedSection) {
        this.delegate.onSectionSelected(homeFeedSection);
    }

    @Override
    public void onArticleSelectedFor(Article article, Comment comment) {
        this.delegate.onArticleSelectedFor(article, comment);
    }

    /**
     * The default onTitleClicked ends here, whatever flag it was given.
     */
    @Override
    public void onScrollToTop() {
        this.delegate.onScrollToTop();
    }

    @Override
    public void onFinished() {
        this.delegate.onFinished();
    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView flowBlockListView, Article article) {
        this.delegate.setLastArticleDisplayed(flowBlockListView, article);
    }

    @Override
    public void onCollectionsLoaded(String str, List<Collection> list, Collection collection) {
        this.delegate.onCollectionsLoaded(str, list, collection);
    }
}
