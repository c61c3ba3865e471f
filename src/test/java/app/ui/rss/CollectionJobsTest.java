package app.ui.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;

import app.article.view.NewsFeedController;
import app.articles.Article;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.Authorizer;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import offline.OfflineHelper;
import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the collection feed (CollectionFragment), reached from the home screen's page controller. */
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

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReadersCollectionShowsItsLatestNews() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.onHomeRequested();
        idle();
        Router router = main.getRouter();
        NewsFeedController home = (NewsFeedController) router.getBackstack().get(0).controller();
        // No collection given: the reader's "latest-news" collection.
        home.getPageController().openCollection(router, null, null, "reader-1");
        idle();
        Controller top = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertTrue(top instanceof CollectionFragment);
        CollectionFragment fragment = (CollectionFragment) top;
        for (int i = 0; i < 40 && (fragment.adapter == null || fragment.adapter.loading || fragment.adapter.getItemCount() == 0); i++) {
            idle();
        }
        assertEquals("latest-news", fragment.viewModel.collection.id);
        // The collection's 3 articles, then the "show more" row: a collection pages on request, and its end is not reached.
        assertEquals(4, fragment.adapter.getItemCount());
        assertTrue(fragment.adapter.getItemAt(3) instanceof viewmodel.TrailingViewModel);
        assertEquals("Latest story 1", fragment.adapter.getArticleAt(0).buildTitle().text);
        assertEquals("c3", fragment.adapter.getArticleAt(2).getId());
    }

    /** The reader's latest-news collection, opened from the home screen as the first test does; its articles loaded. */
    private static CollectionFragment openLatestNews(Main main) {
        main.onHomeRequested();
        idle();
        Router router = main.getRouter();
        NewsFeedController home = (NewsFeedController) router.getBackstack().get(0).controller();
        home.getPageController().openCollection(router, null, null, "reader-1");
        idle();
        CollectionFragment fragment = (CollectionFragment) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        waitForArticles(fragment);
        return fragment;
    }

    private static void waitForArticles(CollectionFragment fragment) {
        for (int i = 0; i < 40 && (fragment.adapter == null || fragment.adapter.loading || fragment.adapter.getItemCount() == 0); i++) {
            idle();
        }
    }

    @Test
    public void anArticlesMenuSavesItOfflineForASignedInReader() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Service service = new Authorizer(AppContext.getInstance().getServiceRepository()).signIn((Service) null, "anna.reader", null);
        assertTrue(service.hasAccount());
        // ServiceLocator's own fields are static: another test class may have left its service there
        // (the fallback, the app's current service, is what a fresh start gives). The signed-in one is the current.
        app.ui.callbacks.ServiceLocator.setCurrentService(service);
        try {
            savesTheFirstArticle(openLatestNews(main));
        } finally {
            app.ui.callbacks.ServiceLocator.setCurrentService(null);
            app.ui.callbacks.ServiceLocator.setDefaultService(null);
        }
    }

    private static void savesTheFirstArticle(CollectionFragment fragment) throws Exception {
        Article article = fragment.adapter.getArticleAt(0);
        assertEquals("c1", article.getId());

        // The row's menu button (ArticleFlowArticleViewHolder's action view) calls onArticleMenuClick.
        fragment.onArticleMenuClick(article, null);
        for (int i = 0; i < 40 && !article.saved; i++) {
            idle();
        }
        assertTrue(article.saved);
        // The article's full answer (v1/articles/c1) is kept under its id.
        String saved = OfflineHelper.store().read("c1").toString();
        assertTrue(saved, saved.contains("The first story of the latest news, in full."));
    }

    @Test
    public void aCollectionPickedInTheMenuOpensWithItsOwnArticles() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CollectionFragment fragment = openLatestNews(main);

        // A result without the collection's profile id, or for another request, opens nothing.
        Router dialogs = fragment.getDialogRouter() != null ? fragment.getDialogRouter() : main.getRouter();
        int shown = dialogs.getBackstackSize();
        Intent partial = new Intent();
        partial.putExtra("SELECTED_COLLECTION", new Collection("weekend-reads", "Weekend reads"));
        fragment.onActivityResult(fragment.REQUEST_CODE, Activity.RESULT_OK, partial);
        partial.putExtra("SELECTED_COLLECTION_PROFILE_ID", "reader-1");
        fragment.onActivityResult(41002, Activity.RESULT_OK, partial);
        idle();
        assertEquals(shown, dialogs.getBackstackSize());

        // What the collection menu's popup hands back for the item picked (ActivityUtils.showCollectionMenu).
        Intent data = new Intent();
        data.putExtra("SELECTED_COLLECTION", new Collection("weekend-reads", "Weekend reads"));
        data.putExtra("SELECTED_COLLECTION_PROFILE_ID", "reader-1");
        fragment.onActivityResult(fragment.REQUEST_CODE, Activity.RESULT_OK, data);
        idle();

        Router router = fragment.getDialogRouter() != null ? fragment.getDialogRouter() : main.getRouter();
        Controller top = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertTrue(top instanceof CollectionFragment);
        CollectionFragment picked = (CollectionFragment) top;
        waitForArticles(picked);
        assertEquals("weekend-reads", picked.viewModel.collection.id);
        // users/reader-1/collections/weekend-reads/items: 2 articles, then the show-more row.
        assertEquals(3, picked.adapter.getItemCount());
        assertEquals("Weekend read 2", picked.adapter.getArticleAt(1).buildTitle().text);
    }

    /** A collection the server doesn't know (404): the feed's load error path leaves no rows and says the network failed. */
    @Test
    public void anUnknownCollectionShowsNoArticles() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.onHomeRequested();
        idle();
        Router router = main.getRouter();
        NewsFeedController home = (NewsFeedController) router.getBackstack().get(0).controller();
        ShadowToast.reset();
        home.getPageController().openCollection(router, null, new Collection("no-such-list", "Gone"), "reader-1");
        idle();
        CollectionFragment fragment = (CollectionFragment) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        for (int i = 0; i < 40 && (fragment.adapter == null || fragment.adapter.loading || ShadowToast.getTextOfLatestToast() == null); i++) {
            idle();
        }
        assertEquals("no-such-list", fragment.viewModel.collection.id);
        assertEquals(main.getString(com.icck.Elespectador.R.string.error_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragment.adapter.getItemCount());
    }
}
