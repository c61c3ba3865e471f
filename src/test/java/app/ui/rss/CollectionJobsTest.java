package app.ui.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.icck.Elespectador.R;

import app.article.view.ArticleJobsTest;
import app.article.view.ArticlesHolder;
import app.article.view.FeedJobsTest;
import app.articlepreview.EmptyFeedViewHolder;
import app.articles.Article;
import app.article.view.NewsFeedController;
import dialogs.BaseDialog;
import offline.OfflineHelper;
import contentserver.ContentServer;
import contentserver.SampleContent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the collection feed, a channel's RSS tab on the home screen (MultipleRssTabController). */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** The home tab, then the tab of the channel {@code title}: its collection's first page shown. */
    private static CollectionFragment openChannelTab(Main main, String title) throws InterruptedException {
        FeedJobsTest.openHome(main);
        NewsFeedController home = (NewsFeedController) top(main.getRouter());
        // In the channels' strip (the titles row in the feed names the titles too).
        java.util.function.Supplier<View> strip = () -> {
            android.view.ViewGroup root = (android.view.ViewGroup) home.getView();
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) instanceof android.widget.HorizontalScrollView) return root.getChildAt(i);
            }
            return null;
        };
        waitFor(() -> strip.get() != null && FeedJobsTest.texts(strip.get()).contains(title));
        FeedJobsTest.shown(strip.get(), title).performClick();
        waitFor(() -> home.getChildRouter().getBackstackSize() == 2);
        CollectionFragment tab = (CollectionFragment) top(home.getChildRouter());
        waitFor(() -> tab.adapter != null && !tab.adapter.loading && tab.adapter.getItemCount() > 0);
        FeedJobsTest.layOut(tab.recyclerView);
        return tab;
    }

    /** The "load more" row's button tapped; the next page shown. */
    private static void loadMore(CollectionFragment tab) throws InterruptedException {
        RecyclerView list = tab.recyclerView;
        list.findViewHolderForAdapterPosition(tab.adapter.getItemCount() - 1).itemView.findViewById(R.id.show_more_button).performClick();
        waitFor(() -> !tab.adapter.loading);
        FeedJobsTest.layOut(list);
    }

    /**
     * A channel's tab shows its owner's latest-news collection (users/reader-1/collections/latest-news/items)
     * page by page: 18 rows and "load more", which loads the next 4, then the collection's end.
     */
    @Test
    public void aChannelsTabShowsItsCollectionAndLoadMoreLoadsTheNextPage() throws Exception {
        Main main = launch();
        CollectionFragment tab = openChannelTab(main, "Harbor Weekly");
        assertTrue(tab instanceof MultipleRssTabController);
        testing.AppUnderTest.assertOnTheThemesBackground(tab.getView());
        assertEquals("latest-news", tab.viewModel.collection.id);
        assertEquals(18 + 1, tab.adapter.getItemCount());
        FeedJobsTest.row(tab.recyclerView, "Latest story 18");

        loadMore(tab);
        assertEquals(22 + 1, tab.adapter.getItemCount());
        FeedJobsTest.row(tab.recyclerView, "Latest story 22");
        loadMore(tab);
        // The empty page after the last: the collection's end row, and no "load more" any more.
        assertEquals(22 + 1, tab.adapter.getItemCount());
        assertTrue(tab.recyclerView.findViewHolderForAdapterPosition(22) instanceof EmptyFeedViewHolder);
    }

    /** The tab's first card, bound before it was laid out, shows its picture (files/images/articles/rain.png) in its box as the list first shows. */
    @Test
    public void theFirstCardShowsItsPictureAsTheListFirstShows() throws Exception {
        CollectionFragment tab = openChannelTab(launch(), "Harbor Weekly");
        ImageView picture = FeedJobsTest.row(tab.recyclerView, "Latest story 1").itemView.findViewById(R.id.article_flow_image);
        waitFor(() -> picture.getDrawable() != null && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() > 0 && picture.getHeight() > 0);
        assertNotNull(picture.getDrawable());
    }

    /** A row tapped opens its article (ArticleClickListener kind 0, the collection's onArticleAction). */
    @Test
    public void aRowTappedOpensItsArticle() throws Exception {
        Main main = launch();
        CollectionFragment tab = openChannelTab(main, "Harbor Weekly");
        FeedJobsTest.row(tab.recyclerView, "Latest story 2").itemView.performClick();
        waitFor(() -> top(main.getRouter()) instanceof ArticlesHolder);
        assertEquals("c2", ((ArticlesHolder) top(main.getRouter())).issue.getId());
    }

    /** A signed-in reader's row menu saves its article offline: the article's full answer (v1/articles/c1) is kept. */
    @Test
    public void aRowsMenuSavesItsArticleOfflineForASignedInReader() throws Exception {
        Main main = launch();
        testing.AppUnderTest.signIn(main);
        CollectionFragment tab = openChannelTab(main, "Harbor Weekly");
        Article article = tab.adapter.getArticleAt(0);
        FeedJobsTest.row(tab.recyclerView, "Latest story 1").itemView.findViewById(R.id.article_flow_action).performClick();
        waitFor(() -> article.saved);
        assertTrue(article.saved);
        String saved = OfflineHelper.store().read("c1").toString();
        assertTrue(saved, saved.contains("The first story of the latest news, in full."));
    }

    /**
     * The tab's menu button offers the owner's other collections (user/reader-1/collections, the one
     * shown left out); the one picked opens with its own rows (users/reader-1/collections/weekend-reads/items).
     */
    @Test
    public void theTabsMenuSwitchesToAnotherCollection() throws Exception {
        Main main = launch();
        CollectionFragment tab = openChannelTab(main, "Harbor Weekly");
        waitFor(() -> tab.viewModel.collectionsState.getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
        tab.getView().findViewById(R.id.collection_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        assertEquals("Weekend reads", String.valueOf(menu.getMenu().getItem(0).getTitle()));
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> top(main.getDialogRouter()) instanceof CollectionFragment
                && ((CollectionFragment) top(main.getDialogRouter())).adapter != null && !((CollectionFragment) top(main.getDialogRouter())).adapter.loading);
        CollectionFragment picked = (CollectionFragment) top(main.getDialogRouter());
        assertEquals("weekend-reads", picked.viewModel.collection.id);
        FeedJobsTest.layOut(picked.recyclerView);
        FeedJobsTest.row(picked.recyclerView, "Weekend read 2");
    }

    /** A "load more" that fails (the server stopped) says the network failed and keeps the rows shown and the button. */
    @Test
    public void aFailedLoadMoreKeepsTheRowsShown() throws Exception {
        Main main = launch();
        CollectionFragment tab = openChannelTab(main, "Harbor Weekly");
        ShadowToast.reset();
        SampleContent.stop(server);
        try {
            loadMore(tab);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.error_network_error), ShadowToast.getTextOfLatestToast());
            assertEquals(18 + 1, tab.adapter.getItemCount());
            assertEquals("Latest story 18", tab.adapter.getArticleAt(17).buildTitle().text);
            assertNotNull(tab.recyclerView.findViewHolderForAdapterPosition(18).itemView.findViewById(R.id.show_more_button));
        } finally {
            server = SampleContent.start();
        }
    }

    /**
     * A signed-in reader's row opened, its article saved to a collection from the articles screen's menu (Save to
     * collection, on the whole article the screen loaded, v1/articles/c1): back on the tab, the row shows it saved
     * (PlaceholderViewHolder.BookmarkIconBinder: grey before, green after).
     */
    @Test
    public void aRowsArticleSavedToACollectionFromItsScreenShowsSavedBackOnTheTab() throws Exception {
        Main main = launch();
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        CollectionFragment tab = openChannelTab(main, "Harbor Weekly");
        java.util.function.Supplier<Object> bookmark = () ->
                ((ImageView) FeedJobsTest.row(tab.recyclerView, "Latest story 1").itemView.findViewById(R.id.article_flow_bookmark)).getColorFilter();
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.grey_light), PorterDuff.Mode.SRC_IN), bookmark.get());
        FeedJobsTest.row(tab.recyclerView, "Latest story 1").itemView.performClick();
        waitFor(() -> top(main.getRouter()) instanceof ArticlesHolder && ((ArticlesHolder) top(main.getRouter())).articlesView != null
                && ((ArticlesHolder) top(main.getRouter())).articlesView.getCurrentArticleView() != null
                && FeedJobsTest.texts(((ArticlesHolder) top(main.getRouter())).articlesView.getCurrentArticleView()).contains("The first story of the latest news, in full."));
        ArticlesView pager = ((ArticlesHolder) top(main.getRouter())).articlesView;
        pager.getTopToolbar().getMenu().performIdentifierAction(R.id.article_menu_button, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleJobsTest.tap((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Save to collection");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog
                && FeedJobsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Weekend reads"));
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        View picked = FeedJobsTest.shown(dialog.getWindow().getDecorView(), "Weekend reads");
        ((ListView) picked.getParent()).performItemClick(picked, 1, 1);
        FeedJobsTest.shown(dialog.getWindow().getDecorView(), main.getString(R.string.btn_ok)).performClick();
        // OK hides the dialog at once; it is dismissed once the server has answered the save (v1/articles/c1/collections/).
        waitFor(() -> shadowOf(dialog).hasBeenDismissed());

        main.onBackPressed();
        waitFor(() -> !(top(main.getRouter()) instanceof ArticlesHolder));
        FeedJobsTest.layOut(tab.recyclerView);
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.dravino_main_green), PorterDuff.Mode.SRC_IN), bookmark.get());
    }
}
