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

import widgets.SearchBar;

/**
 * Callback set for the reading flow views. It extends SearchBar.Listener, so every implementer
 * must also handle onSearchQuery from the search bar.
 */
public interface FlowEventListener extends SearchBar.Listener {
    void onSectionChanged(CatalogSection catalogSection);

    void showItemMenu(CommentItem commentItem, View view);

    void dismissDialog();

    void showLoading();

    void takePhoto();

    void onArticleOpened(Article article);

    void onArticleMenuClick(Article article, View view);

    void setRefreshing(boolean z);

    void onArticleAction(Article article, ArticleAction articleAction);

    void pickFromGallery();

    void onNewspaperSelected(NewspaperInfo newspaperInfo, boolean z);

    void onArticleTextChanged(Article article, String str);

    void showError(ErrorInfo errorInfo);

    void onRetry();

    void onArticleBookmarked(Article article);

    void onArticleTapped(Article article, View view);

    void onSectionSelected(HomeFeedSection homeFeedSection);

    void onArticleSelectedFor(Article article, Comment comment);

    void onQueryChanged(String str);

    void onScrollToTop();

    void onFinished();

    /**
     * Passes the list view along with the article, so one listener can tell which of several lists
     * reported its last shown article.
     */
    void setLastArticleDisplayed(FlowBlockListView flowBlockListView, Article article);

    void onCollectionsLoaded(String str, List<Collection> list, Collection collection);
}
