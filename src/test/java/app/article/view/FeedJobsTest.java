package app.article.view;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import android.widget.TextView;

import app.feed2.FeedAdapter;
import app.social.ArticleFlowArticleViewHolder;
import app.social.InterestsViewHolder;
import app.social.GiftViewHolder;
import app.feed.GiftItem;
import app.callbacks4.CacheLoader;
import gifts.Gift;
import blocks.InterestsItem;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: the home feed, the category feed and the similar-articles feed, reached from Main. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    static void idle() {
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** The flow of the home screen Main puts as its root (onHomeRequested). */
    static NativeSmartFlow homeFlow(Main main) {
        main.onHomeRequested();
        idle();
        Router router = main.getRouter();
        Controller root = router.getBackstack().get(0).controller();
        assertTrue(root instanceof NewsFeedController);
        return (NativeSmartFlow) ((NewsFeedController) root).smartFlowView;
    }

    @Test
    public void homeFeedShowsTheServersItemsPageAfterPageAndAClickOpensTheArticle() {
        Main main = launch();
        NativeSmartFlow flow = homeFlow(main);
        HomeFeedView home = (HomeFeedView) flow.getChildAt(0);
        RecyclerView list = home.recyclerView;
        // The list is laid out as the screen would (rows are bound, the last ones ask for the next page).
        for (int i = 0; i < 40 && !(home.adapter.provider.isEndReached() && !home.adapter.loading); i++) {
            layOut(list);
            idle();
        }
        layOut(list);
        // items.json holds 25 articles: the first page (20) and, asked for near its end, the next (5).
        FeedAdapter adapter = home.adapter;
        assertEquals(25, adapter.getItemCount());
        assertEquals("Rain in the north", adapter.getArticleAt(0).buildTitle().text);
        assertEquals("Home story 25", adapter.getArticleAt(24).buildTitle().text);
        assertTrue(adapter.provider.isEndReached());

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertTrue(first instanceof ArticleFlowArticleViewHolder);
        TextView title = first.itemView.findViewById(R.id.article_flow_title);
        assertEquals("Sunny weekend", title.getText().toString());

        first.itemView.performClick();
        idle();
        assertEquals("2", flow.getArticle().getId());
        Router router = main.getRouter();
        assertTrue(router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof ArticlesHolder);
    }

    @Test
    public void aSectionOfTheHomeFeedOpensTheCategoryFeedWithTheCategorysArticles() {
        Main main = launch();
        NativeSmartFlow flow = homeFlow(main);
        HomeFeedView home = (HomeFeedView) flow.getChildAt(0);
        // A section tapped in the home feed (its header's click calls the list's listener).
        home.listener.onSectionSelected(new HomeFeedSection("World", "world"));
        idle();
        Router router = main.getRouter();
        Controller top = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertTrue(top instanceof NewsfeedFragment);
        NativeSmartFlow categoryFlow = top.getView().findViewById(R.id.webview);
        CategoryView category = (CategoryView) categoryFlow.getChildAt(0);
        for (int i = 0; i < 40 && !(category.adapter.provider.isEndReached() && !category.adapter.loading); i++) {
            layOut(category.recyclerView);
            idle();
        }
        assertEquals("World", category.category.name);
        // v1/categories/world/feed/items holds 3 articles: one short page, the end of the feed.
        assertEquals(3, category.adapter.getItemCount());
        assertEquals("World story 1", category.adapter.getArticleAt(0).buildTitle().text);
        assertEquals("World story 3", category.adapter.getArticleAt(2).buildTitle().text);
    }

    /**
     * Mistakes the feeds' own code checks for (their load error path, app.callbacks2.DispatchingListener
     * kind 12): the feed is left with no rows and a toast says the network failed.
     */
    @Test
    public void withTheServerStoppedTheHomeFeedStaysEmptyAndSaysTheNetworkFailed() throws Exception {
        // No network: the server is stopped, nothing listens at the app's server address any more.
        SampleContent.stop(server);
        try {
            Main main = launch();
            HomeFeedView home = (HomeFeedView) homeFlow(main).getChildAt(0);
            for (int i = 0; i < 40 && (home.adapter.loading || ShadowToast.getTextOfLatestToast() == null); i++) {
                layOut(home.recyclerView);
                idle();
            }
            assertEquals(main.getString(R.string.error_network_error), ShadowToast.getTextOfLatestToast());
            assertEquals(0, home.adapter.getItemCount());
        } finally {
            server = SampleContent.start();
        }
    }

    @Test
    public void anUnknownCategoryIsAnsweredNotFoundAndItsFeedStaysEmpty() {
        Main main = launch();
        HomeFeedView home = (HomeFeedView) homeFlow(main).getChildAt(0);
        ShadowToast.reset();
        // The server has no feed for this category (404).
        home.listener.onSectionSelected(new HomeFeedSection("Nowhere", "nowhere"));
        idle();
        Router router = main.getRouter();
        Controller top = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertTrue(top instanceof NewsfeedFragment);
        CategoryView category = (CategoryView) ((NativeSmartFlow) top.getView().findViewById(R.id.webview)).getChildAt(0);
        for (int i = 0; i < 40 && (category.adapter.loading || ShadowToast.getTextOfLatestToast() == null); i++) {
            layOut(category.recyclerView);
            idle();
        }
        assertEquals("Nowhere", category.category.name);
        assertEquals(main.getString(R.string.error_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, category.adapter.getItemCount());
    }

    /**
     * The home feed's interests row (BlockHolderFactory type 25: InterestsViewHolder and the first
     * commit's InterestAdapter) with two interests as the tags request answers them; a tapped interest
     * opens its category feed (TaggedClickListener kind 24, the feed's listener).
     */
    @Test
    public void theInterestsRowShowsTwoInterestsAndATapOpensThatInterestsFeed() {
        Main main = launch();
        HomeFeedView home = (HomeFeedView) homeFlow(main).getChildAt(0);
        InterestsViewHolder row = (InterestsViewHolder) home.adapter.onCreateViewHolder(home.recyclerView, InterestsItem.VIEW_TYPE);
        List<JsonObject> interests = new ArrayList<>();
        interests.add(JsonParser.parseString("{\"id\": 7, \"name\": \"Gardening\", \"score\": 0.9}").getAsJsonObject());
        interests.add(JsonParser.parseString("{\"id\": 8, \"name\": \"Chess\", \"score\": 0.4}").getAsJsonObject());
        row.bind(null, new InterestsItem(interests), home.listener, null, null, SmartFlowPresenter.Mode.TopNews);
        idle();
        layOut(row.recyclerView);
        idle();
        assertEquals(2, row.recyclerView.getAdapter().getItemCount());
        TextView gardening = row.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homefeed_interest_cell_text);
        TextView chess = row.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.homefeed_interest_cell_text);
        assertEquals("Gardening", gardening.getText().toString());
        assertEquals("Chess", chess.getText().toString());

        chess.performClick();
        idle();
        Router router = main.getRouter();
        Controller top = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertTrue(top instanceof NewsfeedFragment);
        CategoryView category = (CategoryView) ((NativeSmartFlow) top.getView().findViewById(R.id.webview)).getChildAt(0);
        for (int i = 0; i < 40 && !(category.adapter.provider.isEndReached() && !category.adapter.loading); i++) {
            layOut(category.recyclerView);
            idle();
        }
        assertEquals("Chess", category.category.name);
        // v1/categories/8/feed/items: the interest's 2 articles.
        assertEquals(2, category.adapter.getItemCount());
        assertEquals("Chess story 2", category.adapter.getArticleAt(1).buildTitle().text);
    }

    /**
     * The gift card (BlockHolderFactory type 7, GiftViewHolder) on two gifts: the first commit's own
     * sample gift (CacheLoader.SAMPLE_GIFT: active, not claimed, shareable, 9 copies left), then the
     * same gift claimed. Nothing in the code puts a gift into a feed's items yet, so the row is made
     * and bound as FeedAdapter does for a GiftItem.
     */
    @Test
    public void theGiftCardOffersAnUnclaimedGiftAndLetsAClaimedOneBeShared() throws Exception {
        Main main = launch();
        HomeFeedView home = (HomeFeedView) homeFlow(main).getChildAt(0);
        GiftViewHolder card = (GiftViewHolder) home.adapter.onCreateViewHolder(home.recyclerView, GiftItem.VIEW_TYPE);
        Gift offered = (Gift) CacheLoader.SAMPLE_GIFT.call();
        card.bind(null, new GiftItem(offered), home.listener, null, home.articleLayoutManager, SmartFlowPresenter.Mode.TopNews);
        idle();
        assertEquals("Please follow us on Demoline and receive a gift", card.headline.getText().toString());
        assertEquals("SampleUser", card.user.getText().toString());
        assertEquals(View.VISIBLE, card.defaultLayout.getVisibility());
        assertEquals(View.GONE, card.customLayout.getVisibility());
        assertEquals(View.VISIBLE, card.openButton.getVisibility());
        assertEquals(View.VISIBLE, card.shareButtonNotClaimed.getVisibility());
        assertEquals(View.GONE, card.shareParent.getVisibility());
        assertEquals("9 copies left", card.thumbnailTitle.getText().toString());

        Gift claimed = (Gift) CacheLoader.SAMPLE_GIFT.call();
        claimed.claimed = true;
        card.unbind();
        card.bind(null, new GiftItem(claimed), home.listener, null, home.articleLayoutManager, SmartFlowPresenter.Mode.TopNews);
        idle();
        assertEquals(View.GONE, card.openButton.getVisibility());
        assertEquals(View.GONE, card.shareButtonNotClaimed.getVisibility());
        assertEquals(View.VISIBLE, card.shareParent.getVisibility());
        assertEquals(main.getString(R.string.menu_issue_open), card.thumbnailTitle.getText().toString());
    }
}
