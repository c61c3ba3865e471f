package app.article.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.dravino.android.view.AdWrapper;
import com.google.android.gms.ads.BaseAdView;
import com.icck.Elespectador.R;

import app.articlepreview.EmptyFeedViewHolder;
import app.articles.Article;
import dialogs.BaseDialog;
import app.feed2.FeedAdapter;
import app.social.ChannelHeaderViewHolder;
import app.social.GiftViewHolder;
import app.social.InterestsViewHolder;
import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: the home feed and the category feed, reached from Main by taps. */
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

    /** The list laid out as a tall screen: every row is bound, so the rows near the end ask for the next page. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 40000);
    }

    /** The home tab tapped: the home screen's feed, its first page shown. */
    public static HomeFeedView openHome(Main main) throws InterruptedException {
        main.findViewById(R.id.tab_home).performClick();
        waitFor(() -> main.getRouter().getBackstackSize() > 0 && top(main.getRouter()) instanceof NewsFeedController
                && ((NewsFeedController) top(main.getRouter())).smartFlowView != null);
        NativeSmartFlow flow = (NativeSmartFlow) ((NewsFeedController) top(main.getRouter())).smartFlowView;
        HomeFeedView home = (HomeFeedView) flow.getChildAt(0);
        waitFor(() -> !home.adapter.loading);
        return home;
    }

    /** The list scrolled through to its end: every page the feed has is loaded. */
    static void readToTheEnd(RecyclerView list, FeedAdapter adapter) throws InterruptedException {
        for (int i = 0; i < 10 && !(adapter.provider.isEndReached() && !adapter.loading); i++) {
            layOut(list);
            waitFor(() -> !adapter.loading);
        }
        layOut(list);
    }

    /** The texts a row shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The row of the list that shows {@code text}. */
    public static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The home's interest {@code name} tapped in its interests row (TaggedClickListener kind 24): its feed, read to the end. */
    static CategoryView openInterest(Main main, String name) throws InterruptedException {
        HomeFeedView home = openHome(main);
        readToTheEnd(home.recyclerView, home.adapter);
        InterestsViewHolder interests = (InterestsViewHolder) home.recyclerView.findViewHolderForAdapterPosition(home.adapter.getItemCount() - 1);
        layOut(interests.recyclerView);
        row(interests.recyclerView, name).itemView.findViewById(R.id.homefeed_interest_cell_text).performClick();
        return openedCategory(main);
    }

    /** The category screen a tap opened, its feed read to the end. */
    static CategoryView openedCategory(Main main) throws InterruptedException {
        waitFor(() -> top(main.getRouter()) instanceof NewsfeedFragment);
        Controller top = top(main.getRouter());
        CategoryView category = (CategoryView) ((NativeSmartFlow) top.getView().findViewById(R.id.webview)).getChildAt(0);
        readToTheEnd(category.recyclerView, category.adapter);
        return category;
    }

    /**
     * The home feed (app.home.PublicationsFeed): the reader's titles on top, then the server's items page
     * after page: 25 cards, the sections' headers, a gift card, an ad slot and the interests row after the
     * fourth section.
     */
    @Test
    public void homeFeedShowsTheServersItemsWithItsGiftAndInterestsRows() throws Exception {
        Main main = launch();
        HomeFeedView home = openHome(main);
        RecyclerView list = home.recyclerView;
        readToTheEnd(list, home.adapter);

        assertEquals(main.getString(R.string.newspaper_details_label), texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));
        assertEquals("Rain in the north", texts(list.findViewHolderForAdapterPosition(2).itemView).get(0));
        assertEquals(2 + 25 + 6 + 2, home.adapter.getItemCount());
        row(list, "Home story 25");
        row(list, "World");
        GiftViewHolder gift = (GiftViewHolder) row(list, "A gift from Harbor Weekly: this week's issue");
        assertEquals("Harbor Weekly", gift.user.getText().toString());
        assertEquals("3 copies left", gift.thumbnailTitle.getText().toString());
        // The ad slot after it: the banner unit of the ad configuration's "home" placement (get-config).
        View ad = list.findViewHolderForAdapterPosition(gift.getAdapterPosition() + 1).itemView;
        assertEquals("/1234/home_banner", ((BaseAdView) ((ViewGroup) ad).getChildAt(0)).getAdUnitId());
        // personalization/v1/user/tags: the reader's two interests, after their header.
        row(list, main.getString(R.string.recommended_interests));
        InterestsViewHolder interests = (InterestsViewHolder) list.findViewHolderForAdapterPosition(home.adapter.getItemCount() - 1);
        layOut(interests.recyclerView);
        assertEquals("[Gardening]", texts(interests.recyclerView.findViewHolderForAdapterPosition(0).itemView).toString());
        assertEquals("[Chess]", texts(interests.recyclerView.findViewHolderForAdapterPosition(1).itemView).toString());
        // A card tapped opens its article in the articles screen.
        row(list, "Sunny weekend").itemView.performClick();
        waitFor(() -> top(main.getRouter()) instanceof ArticlesHolder);
        assertEquals("2", home.smartFlow.getArticle().getId());
    }

    /**
     * The home's titles row (view type 16, home.view.PublicationsHomeView): each cover shows its title, and a tap on
     * one opens that title's issues, as a tap on its cover in the hub does (PublicationsJobsTest.openTitleList).
     */
    @Test
    public void aCoverOfTheHomesTitlesRowShowsItsTitleAndOpensIt() throws Exception {
        Main main = launch();
        RecyclerView list = openHome(main).recyclerView;
        List<String> titles = java.util.Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune", "Daily Courier", "Sunday Magazine");
        waitFor(() -> {
            layOut(list);
            return list.findViewHolderForAdapterPosition(1) != null && texts(list.findViewHolderForAdapterPosition(1).itemView).equals(titles);
        });
        layOut(list);
        View titlesRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(titles, texts(titlesRow));
        ((View) shown(titlesRow, "Harbor Weekly").getParent()).performClick();
        waitFor(() -> top(main.getRouter()) instanceof app.publications.PublicationsListController
                && texts(top(main.getRouter()).getView()).contains("Harbor Weekly\nDec 5, 2026"));
        assertTrue(String.valueOf(top(main.getRouter())), top(main.getRouter()) instanceof app.publications.PublicationsListController);
        assertTrue(texts(top(main.getRouter()).getView()).contains("Harbor Weekly\nDec 5, 2026"));
    }

    /** A section's header tapped opens its category: all 40 entries (an ad slot among them), then the feed's end row. */
    @Test
    public void aSectionsHeaderOpensItsCategoryPageAfterPageWithItsAdAndEndRows() throws Exception {
        Main main = launch();
        HomeFeedView home = openHome(main);
        readToTheEnd(home.recyclerView, home.adapter);
        row(home.recyclerView, "Sports").itemView.performClick();
        CategoryView category = openedCategory(main);

        // v1/categories/sports/feed/items: pages at offset 0, 20 and 40 (empty: the end).
        assertEquals(41, category.adapter.getItemCount());
        assertEquals("Sports story 1", category.adapter.getArticleAt(0).buildTitle().text);
        assertEquals("Sports story 39", category.adapter.getArticleAt(39).buildTitle().text);
        RecyclerView list = category.recyclerView;
        row(list, "Sports story 21");
        View ad = list.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(ad instanceof AdWrapper);
        assertEquals("/1234/sports_banner", ((BaseAdView) ((ViewGroup) ad).getChildAt(0)).getAdUnitId());
        assertTrue(list.findViewHolderForAdapterPosition(40) instanceof EmptyFeedViewHolder);
    }

    /**
     * An interest of the home's interests row tapped opens that interest's feed (TaggedClickListener kind 24); its first
     * article gives only an "images" list, and its card shows the first of them (the feeds' picture step, BackgroundCallable kind 4).
     */
    @Test
    public void anInterestTappedOpensItsFeed() throws Exception {
        Main main = launch();
        CategoryView category = openInterest(main, "Chess");

        assertEquals("Chess", category.category.name);
        // v1/categories/8/feed/items: the interest's 2 articles, then the feed's end.
        assertEquals("Chess story 1", category.adapter.getArticleAt(0).buildTitle().text);
        assertEquals("Chess story 2", category.adapter.getArticleAt(1).buildTitle().text);
        ImageView picture = row(category.recyclerView, "Chess story 1").itemView.findViewById(R.id.article_flow_image);
        waitFor(() -> picture.getDrawable() != null);
        assertTrue(picture.getDrawable() != null && picture.getVisibility() == View.VISIBLE);
        assertEquals(server.url() + "files/images/articles/rain.png", category.adapter.getArticleAt(0).getImage().url);
    }

    /**
     * A card's bookmark saves the article as the article menu's Save does: for a reader with access, into
     * the collections checked in the collections dialog (v1/articles/w2/collections/), and the category's row then
     * shows it saved (PlaceholderViewHolder.BookmarkIconBinder: grey before, green after); a reader without access
     * gets no dialog, as the menu's Save is off for him.
     */
    @Test
    public void aCardsBookmarkSavesTheArticleIntoTheCollectionsPicked() throws Exception {
        Main main = launch();
        HomeFeedView home = openHome(main);
        layOut(home.recyclerView);
        row(home.recyclerView, "Sunny weekend").itemView.findViewById(R.id.article_flow_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof BaseDialog);

        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        readToTheEnd(home.recyclerView, home.adapter);
        row(home.recyclerView, "World").itemView.performClick();
        CategoryView world = openedCategory(main);
        ImageView bookmark = row(world.recyclerView, "World story 2").itemView.findViewById(R.id.article_flow_bookmark);
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.grey_light), PorterDuff.Mode.SRC_IN), bookmark.getColorFilter());
        bookmark.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Weekend reads"));
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        View picked = shown(dialog.getWindow().getDecorView(), "Weekend reads");
        ((ListView) picked.getParent()).performItemClick(picked, 1, 1);
        shown(dialog.getWindow().getDecorView(), main.getString(R.string.btn_ok)).performClick();
        Article article = world.adapter.getArticleAt(1);
        waitFor(() -> !dialog.isShowing());
        assertEquals("[weekend-reads]", String.valueOf(article.collectionIds));
        layOut(world.recyclerView);
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.dravino_main_green), PorterDuff.Mode.SRC_IN),
                ((ImageView) row(world.recyclerView, "World story 2").itemView.findViewById(R.id.article_flow_bookmark)).getColorFilter());
    }

    /** The view of {@code root} that shows {@code text}. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pull on the home feed loads it again from the server: a title changed there shows, among the rows a first load shows (the reader's titles first). */
    @Test
    public void aPullReloadsTheHomeFeedFromTheServer() throws Exception {
        Main main = launch();
        HomeFeedView home = openHome(main);
        RecyclerView list = home.recyclerView;
        layOut(list);
        row(list, "Rain in the north");
        // The titles row shows the reader's titles once the catalog has loaded (till then it is empty, then
        // fills): the rows are taken once they have stayed the same for a second.
        String none = main.getString(R.string.home_newspapers_empty);
        List<String> titlesRows = new java.util.ArrayList<>();
        long[] since = {0};
        waitFor(() -> {
            layOut(list);
            List<String> rows = firstRows(list);
            if (!rows.equals(titlesRows)) {
                titlesRows.clear();
                titlesRows.addAll(rows);
                since[0] = System.currentTimeMillis();
            }
            return !rows.contains(none) && System.currentTimeMillis() - since[0] > 1000;
        });
        put("v1/homefeed/items/1", "{\"title\": \"Rain stops in the north\"}");
        // The row keeps the reader's titles while it loads them again: no layout shows it saying there are none.
        boolean[] saidNone = {false};
        list.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            for (int i = 0; i < 2; i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                saidNone[0] |= holder != null && texts(holder.itemView).contains(none);
            }
        });
        try {
            pull(home.swipeRefreshLayout);
            waitFor(() -> {
                layOut(list);
                return texts(list).contains("Rain stops in the north") && !home.adapter.loading && firstRows(list).equals(titlesRows);
            });
            layOut(list);
            row(list, "Rain stops in the north");
            assertTrue(!home.swipeRefreshLayout.isRefreshing());
            assertEquals(titlesRows, firstRows(list));
            assertFalse(saidNone[0]);
        } finally {
            put("v1/homefeed/items/1", "{\"title\": \"Rain in the north\"}");
        }
    }

    /** The texts of the list's first two rows (the titles row and the row under it). */
    private static List<String> firstRows(RecyclerView list) {
        List<String> shown = texts(list.findViewHolderForAdapterPosition(0).itemView);
        shown.addAll(texts(list.findViewHolderForAdapterPosition(1).itemView));
        return shown;
    }

    /** Each page's load binds the rows shown again: the ad row still shows one banner. */
    @Test
    public void aReboundAdRowShowsOneBanner() throws Exception {
        HomeFeedView home = openHome(launch());
        readToTheEnd(home.recyclerView, home.adapter);
        GiftViewHolder gift = (GiftViewHolder) row(home.recyclerView, "A gift from Harbor Weekly: this week's issue");
        home.adapter.notifyDataSetChanged();
        layOut(home.recyclerView);
        assertEquals(1, ((ViewGroup) home.recyclerView.findViewHolderForAdapterPosition(gift.getAdapterPosition() + 1).itemView).getChildCount());
    }

    /** A document or an item of the content server's data changed (PUT), as its own writes change it. */
    public static void put(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("content.server.url") + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * A finger pulling the list down from its top, then the end of the spinner's move to its place,
     * which the screen's drawing reports (View.onAnimationEnd; nothing draws here).
     */
    private static void pull(ViewGroup view) throws Exception {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 540, 900, 0));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(view.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A next page of the home feed fails (the server stopped while the reader reads a longer feed): it is
     * asked once, one toast says so and the rows stay; coming back to the end asks it once again.
     */
    @Test
    public void aFailedNextPageIsAskedAgainOnlyWhenTheReaderComesBackToTheEnd() throws Exception {
        com.google.gson.JsonObject document = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(FeedJobsTest.class.getResource("/content/json/v1/homefeed/items.json").toURI())), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int id = 100; id < 160; id++) {
            document.getAsJsonArray("items").add(com.google.gson.JsonParser.parseString("{\"id\": \"" + id + "\", \"title\": \"Story " + id + "\"}"));
        }
        put("v1/homefeed/items", document.toString());
        try {
            HomeFeedView home = openHome(launch());
            waitFor(() -> "40".equals(((feed.HomeFeedProvider) home.adapter.provider).token) && !home.adapter.loading);
            SampleContent.stop(server);
            ShadowToast.reset();
            int rows = home.adapter.getItemCount();
            for (int shown = 1; shown <= 2; shown++) {
                home.recyclerView.scrollToPosition(0);
                shadowOf(Looper.getMainLooper()).idle();
                home.recyclerView.scrollToPosition(rows - 1);
                int toasts = shown;
                waitFor(() -> ShadowToast.shownToastCount() == toasts && !home.adapter.loading);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(shown, ShadowToast.shownToastCount());
                assertFalse(home.adapter.loading);
                assertEquals(rows, home.adapter.getItemCount());
            }
        } finally {
            server = SampleContent.start();
        }
    }

    /**
     * Mistakes the feeds' own code checks for (their load error path, app.callbacks2.DispatchingListener
     * kind 12): a category the server doesn't know (404) and the home feed with the server stopped have
     * no rows, and a toast says the network failed.
     */
    @Test
    public void anUnknownCategoryAndAStoppedServerLeaveTheFeedsEmpty() throws Exception {
        Main main = launch();
        HomeFeedView home = openHome(main);
        readToTheEnd(home.recyclerView, home.adapter);
        ShadowToast.reset();
        row(home.recyclerView, "Culture").itemView.performClick();
        CategoryView culture = openedCategory(main);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.error_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, culture.adapter.getItemCount());

        SampleContent.stop(server);
        try {
            ShadowToast.reset();
            HomeFeedView stopped = openHome(launch());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.error_network_error), ShadowToast.getTextOfLatestToast());
            assertEquals(0, stopped.adapter.getItemCount());
        } finally {
            server = SampleContent.start();
        }
    }

    /**
     * The Gardening interest's feed opens with its channel's header; its Follow button sends the follow
     * (social/profiles/garden-club/follow, answered with the profile's info) and, once answered, takes taps
     * again with the channel followed (ViewClickHandler kind 8).
     */
    @Test
    public void aChannelHeadersFollowButtonTakesTapsAgainWithTheChannelFollowed() throws Exception {
        put("social/profiles/garden-club", "{\"items\": [{\"id\": \"follow\", \"info\": {\"IsFollowing\": true}}]}");
        Main main = launch();
        ChannelHeaderViewHolder header = (ChannelHeaderViewHolder) row(openInterest(main, "Gardening").recyclerView, "Garden Club");
        header.followButton.performClick();
        waitFor(() -> header.followButton.isEnabled());

        assertTrue(header.followButton.isEnabled());
        assertFalse(header.followButton.isLoading());
        assertTrue(header.item.active);
        assertEquals("Following", header.followButton.getText().toString());
    }
}
