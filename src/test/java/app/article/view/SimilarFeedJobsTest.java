package app.article.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.articles.Article;
import app.feed2.FeedAdapter;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6, the similar-articles feed (NewsFeedFragment): a flow in Similar mode that shows one article.
 * Nothing in the code pushes NewsFeedFragment yet, so the test pushes it on Main's router with an
 * article of the home feed, as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarFeedJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    @Test
    public void aHomeFeedArticleOpensInTheSimilarFlowAndItsCloseRequestGoesBack() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NativeSmartFlow home = FeedJobsTest.homeFlow(main);
        FeedAdapter adapter = ((HomeFeedView) home.getChildAt(0)).adapter;
        for (int i = 0; i < 40 && adapter.getItemCount() < 2; i++) {
            FeedJobsTest.idle();
        }
        Article article = adapter.getArticleAt(1);
        assertEquals("Sunny weekend", article.buildTitle().text);

        NewsFeedFragment similar = new NewsFeedFragment();
        similar.article = article;
        Router router = main.getRouter();
        int before = router.getBackstackSize();
        router.pushController(RouterTransaction.with(similar));
        FeedJobsTest.idle();

        NativeSmartFlow flow = similar.getView().findViewById(R.id.webview);
        assertSame(article, flow.getArticle());
        assertSame(article, ((ArticleDetailsView) flow.getChildAt(flow.getChildCount() - 1)).article);
        assertTrue(flow.getListener() instanceof NewsFeedWebViewCallbacks);

        // A click on the article's comments opens its comment thread.
        flow.getListener().onCommentsClick(article, null);
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                instanceof com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView);

        // The flow's close request goes back through the activity: the screen leaves the router.
        flow.getListener().onBack();
        FeedJobsTest.idle();
        assertEquals(before, router.getBackstackSize());
        assertFalse(router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof NewsFeedFragment);
    }
}
