package app.reading.listeners;

import android.view.View;

import app.articles.Article;
import app.articles.ArticleAction;
import app.data.QueryHolder;
import app.menus.SelectionMenu;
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
public interface FlowEventListener extends SearchBar.Listener, SelectionMenu.Listener {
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

    /**
     * A choice picked in a flow's menu (app.menus.ActionMenu, e.g. an opinion header's list of
     * supporters or leaders, whose choices are profile ids): the flow shows that profile's feed,
     * the way a channel header's tap does (its profile query goes to {@link #onQueryChanged}).
     */
    @Override
    default void onSelected(String value) {
        QueryHolder query = QueryHolder.createProfileQuery(value);
        if (query != null) {
            onQueryChanged(query.toString());
        }
    }
    /** Opens a tapped article (a card's article with no view of its own): {@link #onArticleTapped}. */
    default void openArticle(Article article, View view) {
        onArticleTapped(article, view);
    }

    /**
     * A card's article was tapped, to open in {@code mode} (its own display mode): the text view,
     * the only one this edition has, opens it as a tapped article ({@link #onArticleTapped}).
     */
    default void onArticleClick(Article article, reading.ReadingMode mode) {
        onArticleTapped(article, null);
    }

    /** Opens the article at the position stored on it (bookmark cards): {@link #onArticleTapped}. */
    default void openArticleAt(Article article, int position) {
        onArticleTapped(article, null);
    }

    /** Opens a feed section (a tapped tag or interest): {@link #onSectionSelected}. */
    default void openSection(HomeFeedSection section) {
        onSectionSelected(section);
    }

    /** A section separator of the flow was tapped: the section with that key opens ({@link #onSectionSelected}). */
    default void onSectionClick(String key) {
        onSectionSelected(new HomeFeedSection(null, key));
    }

    /** Opens a newspaper issue (a redeemed gift's issue): {@link #onNewspaperSelected}. */
    default void openNewspaper(NewspaperInfo newspaperInfo, boolean z) {
        onNewspaperSelected(newspaperInfo, z);
    }

    /** The flow's title was tapped: the flow goes back to its top ({@link #onScrollToTop}). */
    default void onTitleClicked(boolean z) {
        onScrollToTop();
    }

    /** An article's source was picked (a card's source line): the flow looks for that source's articles ({@link #onQueryChanged} with its key). */
    default void openSource(String sourceKey) {
        onQueryChanged(sourceKey);
    }

    /** The query typed over a tags list changed (app.social.TagsPanelListener): the flow looks for it ({@link #onQueryChanged}). */
    default void onTagSearch(String query) {
        onQueryChanged(query);
    }

    /** A label of an opinion header was tapped: the flow looks for that label ({@link #onQueryChanged}). */
    default void onLabelClick(String label) {
        onQueryChanged(label);
    }

    /** The articles like {@code article} were asked for (a card held down); a list without them does nothing. */
    default void openSimilar(Article article) {
    }

    /** A gift can't be redeemed on a restricted account: the reader is told so ({@link #showError}). */
    default void onRestricted() {
        showError(new ErrorInfo(app.injection.AppContext.getInstance().context.getString(com.icck.Elespectador.R.string.gift_restricted_account), false));
    }
}
