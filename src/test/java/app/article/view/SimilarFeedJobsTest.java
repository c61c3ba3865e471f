package app.article.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.dravino.android.reading.nativeflow.flows.SimilarFeedView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6, the similar-articles feed (NewsFeedFragment): a home feed card held down opens the flow in
 * Similar mode on its article, whose list is what the article search finds for the article's title; a
 * row tapped opens its article as a home card does.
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
    public void aCardHeldDownShowsTheArticlesLikeItAndOneTappedOpensAsAHomeCardDoes() throws Exception {
        Main main = launch();
        HomeFeedView home = FeedJobsTest.openHome(main);
        FeedJobsTest.layOut(home.recyclerView);
        String shared = app.publications.PublicationsJobsTest.serveSearchArticles();
        try {
            FeedJobsTest.row(home.recyclerView, "Sunny weekend").itemView.performLongClick();
            waitFor(() -> top(main.getRouter()) instanceof NewsFeedFragment);
            NativeSmartFlow flow = top(main.getRouter()).getView().findViewById(R.id.webview);
            assertEquals("Sunny weekend", flow.getArticle().buildTitle().text);
            waitFor(() -> flow.getChildAt(flow.getChildCount() - 1) instanceof SimilarFeedView
                    && !((SimilarFeedView) flow.getChildAt(flow.getChildCount() - 1)).adapter.loading);
            SimilarFeedView similar = (SimilarFeedView) flow.getChildAt(flow.getChildCount() - 1);
            assertEquals(android.view.View.VISIBLE, similar.getVisibility());
            FeedJobsTest.layOut(similar.recyclerView);
            // The three articles found, then the "load more" row.
            assertEquals(3 + 1, similar.adapter.getItemCount());
            FeedJobsTest.row(similar.recyclerView, "Harbour reopens after storm");
            FeedJobsTest.row(similar.recyclerView, "Night ferry returns to the island").itemView.performClick();
        } finally {
            FeedJobsTest.put("articles/GetItems", shared);
        }
        // The row's article opens as a home card's does: the articles screen over the similar feed, which loads it whole.
        waitFor(() -> top(main.getRouter()) instanceof ArticlesHolder && ((ArticlesHolder) top(main.getRouter())).articlesView != null);
        ArticlesHolder screen = (ArticlesHolder) top(main.getRouter());
        waitFor(() -> screen.articlesView.getCurrentArticleView() != null
                && FeedJobsTest.texts(screen.articlesView.getCurrentArticleView()).contains("Night ferry returns to the island"));
        assertTrue(FeedJobsTest.texts(screen.articlesView.getCurrentArticleView()).contains("Night ferry returns to the island"));
        assertTrue(screen.toolsBlock instanceof feed.SearchFeedProvider);
    }
}
