package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;
import android.widget.Toast;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;

import java.util.Collections;
import java.util.List;

import app.article.view.NewsFeedFragment;
import app.articles.Article;
import app.articles.ArticleAction;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import flow.SmartFlowController;
import app.reading.listeners.FlowEventListener;
import catalog.CatalogSection;
import comments.Comment;
import comments.CommentItem;
import errors.ErrorInfo;

/**
 * What a feed list of the flow reports (the home feed, a category, an issue's text view): articles open in the flow (its listener's article and
 * comment clicks), a section opens the section's own category screen, a retry loads the list
 * again. A feed list has no photo, gallery, search or collection parts: their calls do nothing.
 */
public class FeedFlowListener implements FlowEventListener {
    private final NativeSmartFlow flow;
    private final FlowBlockListView listView;

    /** view: the list reporting; null for the list made with this listener (the flow's root, the issue's text view). */
    public FeedFlowListener(NativeSmartFlow flow, FlowBlockListView view) {
        this.flow = flow;
        this.listView = view;
    }

    private FlowBlockListView list() {
        return listView != null ? listView : (FlowBlockListView) flow.getChildAt(0);
    }

    private void open(Article article) {
        ArticleHtmlWebViewRoot.Listener flowListener = flow.getListener();
        if (flowListener != null) {
            flowListener.onArticleClick(article);
        } else {
            flow.openArticle(article);
        }
    }

    @Override
    public void onArticleOpened(Article article) {
        open(article);
    }

    @Override
    public void onArticleTapped(Article article, View view) {
        open(article);
    }

    @Override
    public void onArticleSelectedFor(Article article, Comment comment) {
        ArticleHtmlWebViewRoot.Listener flowListener = flow.getListener();
        if (flowListener != null) {
            flowListener.onCommentsClick(article, comment);
        } else {
            open(article);
        }
    }

    /** A card's menu: the article's menu, with the list's feed (its listen plays the feed's radio). */
    @Override
    public void onArticleMenuClick(Article article, View view) {
        FlowBlockListView list = list();
        AppContext.getInstance().getRouter().showArticleOptions(flow.dialogRouter, article, list.adapter != null ? list.adapter.provider : null);
    }

    /** The articles like {@code article}: the similar-articles screen (NewsFeedFragment) on the flow's router. */
    @Override
    public void openSimilar(Article article) {
        if (flow.dialogRouter != null) {
            NewsFeedFragment similar = new NewsFeedFragment();
            similar.article = article;
            flow.dialogRouter.pushController(RouterTransaction.with(similar));
        }
    }

    @Override
    public void onSectionSelected(HomeFeedSection homeFeedSection) {
        AppContext.getInstance().getRouter().openSection(flow.dialogRouter, homeFeedSection);
    }

    @Override
    public void onNewspaperSelected(NewspaperInfo newspaperInfo, boolean z) {
        AppContext.getInstance().getRouter().openIssue(flow.dialogRouter, newspaperInfo.cid, newspaperInfo.date);
    }

    @Override
    public void onRetry() {
        list().reloadContent();
    }

    @Override
    public void showError(ErrorInfo errorInfo) {
        Toast.makeText(list().getContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollToTop() {
        list().recyclerView.scrollToPosition(0);
    }

    @Override
    public void onFinished() {
        ArticleHtmlWebViewRoot.Listener flowListener = flow.getListener();
        if (flowListener != null) {
            flowListener.onBack();
        }
    }

    /** A card's action (app.social.ArticleClickListener kind 0): its article opens, as a tapped card's does. */
    @Override
    public void onArticleAction(Article article, ArticleAction articleAction) {
        open(article);
    }

    /**
     * A card's bookmark: the article is saved as the article menu's Save saves it (ArticlePopup's
     * collections dialog, or the plain bookmark when collections are off), with the flow's service,
     * and, as the menu's Save, only for a reader with access (billing.Features.isPremium).
     */
    @Override
    public void onArticleBookmarked(Article article) {
        android.app.Activity activity = flow.dialogRouter == null ? null : flow.dialogRouter.getActivity();
        if (activity != null && billing.Features.isPremium()) {
            Service service = ServiceLocator.getCurrentService();
            new ArticlePopup(activity, null, article.issue, service, null)
                    .showCollectionDialog(article, Collections.singleton(0), new SmartFlowController(service));
        }
    }

    @Override
    public void onArticleTextChanged(Article article, String str) {
    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView flowBlockListView, Article article) {
    }

    @Override
    public void onSectionChanged(CatalogSection catalogSection) {
    }

    @Override
    public void showItemMenu(CommentItem commentItem, View view) {
    }

    @Override
    public void dismissDialog() {
        list().menuPopup.dismiss();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public void takePhoto() {
    }

    @Override
    public void pickFromGallery() {
    }

    @Override
    public void onQueryChanged(String str) {
    }

    @Override
    public void onSearchQuery(String query) {
    }

    @Override
    public void onCollectionsLoaded(String str, List<Collection> list, Collection collection) {
    }
}
