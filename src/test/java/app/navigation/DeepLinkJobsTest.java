/*
 * Robolectric tests that start Main with or without a VIEW link, drive it to the home feed, then
 * hand it links and check which screen the router shows. Route links take two steps: the app
 * starts an intent aimed back at Main, which follow and the cold-start test collect from the
 * shadow application and deliver again as a new intent. Article links are checked by counting
 * article screens in the back stack after idling the main looper. One content server serves the
 * whole class, started before the first test and stopped after the last.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.oem.MainStartTest;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;

import app.article.view.ArticleViewController;
import app.article.view.FeedJobsTest;
import app.article.view.NewsFeedController;
import app.feed2.FeedAdapter;
import app.publications.PublicationsListController;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 4: a link opens the app on what it names: an article, or the route it names (ResponseMapper kind 9). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** Main launched (with {@code link} as a cold start's, or none), past the start to the home feed through the views. */
    private static ActivityController<Main> launchHome(String link) {
        // Without a link Main gets its default intent; with one, an ACTION_VIEW intent carrying
        // the parsed link, as a cold start from that link would deliver it.
        ActivityController<Main> controller = link == null ? Robolectric.buildActivity(Main.class)
                : Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        testing.AppUnderTest.setUp(controller);
        // Runs the tasks queued on the main looper before goHome drives the start screens.
        shadowOf(Looper.getMainLooper()).idle();
        MainStartTest.goHome(controller.get());
        return controller;
    }

    /** The activities started so far (the app's route intents), each taken once. */
    private static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue;
        // after two starts one call yields a list of two and the next call an empty list.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(next);
        }
        return intents;
    }

    /** {@code link} opened in the running app, and the route it starts handed back to the launcher, as Android does. */
    private static void follow(ActivityController<Main> controller, String link) throws InterruptedException {
        // Drains intents left over from earlier steps so that the route counted below comes only
        // from this link.
        started();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        List<Intent> route = new ArrayList<>();
        // addAll returns true when it added anything, so the wait ends on the first poll that
        // finds an intent; the second test keeps it true on any later poll.
        waitFor(() -> route.addAll(started()) || !route.isEmpty());
        // Exactly one started intent, aimed at Main, is required; a second start or one for
        // another activity fails the test.
        assertEquals(1, route.size());
        assertEquals(Main.class.getName(), route.get(0).getComponent().getClassName());
        // Delivering the route intent back to the same controller stands in for the platform
        // handing it to the running Main.
        controller.newIntent(route.get(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks depth first and keeps every TextView's text, hidden views included.
     */
    private static List<String> texts(android.view.View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void routeLinksOpenThePublicationsOfAFilterAnIssueAndTheSignIn() throws Exception {
        ActivityController<Main> controller = launchHome(null);
        Router router = controller.get().getRouter();

        follow(controller, "dravino://publications?type=Magazines");
        assertTrue(String.valueOf(top(router)), top(router) instanceof PublicationsListController);
        // The list of the link's filter (what it lists is the catalog list's: job 17).
        assertEquals(com.evsanor.dravino.android.core.catalog.CatalogItem.ContentCategory.Magazine,
                ((PublicationsListController) top(router)).viewModel.filterController.filter.contentCategory);

        // An order link with a content id and a date must open the issue screen showing "Daily
        // Courier".
        follow(controller, "dravino://order?spcontentid=dailycourier&date=20240301&forceDownload=1");
        Controller issue = top(router);
        assertTrue(String.valueOf(issue), issue instanceof publications.PublicationsFragment);
        assertTrue(texts(issue.getView()).toString(), texts(issue.getView()).contains("Daily Courier"));

        follow(controller, "dravino://sign-in?user-name=anna.reader");
        // The sign-in link opens on the dialog router, not the main one, with the link's user-name
        // value filled into the user name field.
        Controller signIn = top(controller.get().getDialogRouter());
        assertTrue(String.valueOf(signIn), signIn instanceof login.LoginFragment);
        assertEquals("anna.reader", String.valueOf(((login.LoginFragment) signIn).usernameLayout.getEditText().getText()));
    }

    /** The feed screen a link opened (NewsFeedController), once its list has loaded what it asks for. */
    private static FeedAdapter openedFeed(Router router, java.util.function.Predicate<FeedAdapter> loaded) throws InterruptedException {
        // Waits for the feed controller first, because its smartFlowView is read only once it is
        // on top.
        waitFor(() -> top(router) instanceof NewsFeedController);
        NativeSmartFlow flow = (NativeSmartFlow) ((NewsFeedController) top(router)).smartFlowView;
        waitFor(() -> {
            // Until the flow has a first child the adapter is null and the wait goes on; layOut
            // runs on each poll so that the recycler binds rows, and the wait ends once loading is
            // over and the caller's predicate holds.
            FeedAdapter adapter = flow.getChildCount() > 0 ? ((FlowBlockListView) flow.getChildAt(0)).adapter : null;
            if (adapter != null) FeedJobsTest.layOut(((FlowBlockListView) flow.getChildAt(0)).recyclerView);
            return adapter != null && !adapter.loading && loaded.test(adapter);
        });
        return ((FlowBlockListView) flow.getChildAt(0)).adapter;
    }

    /** news_feed opens the top news with the link's article first; channel opens the channel's header and entries. */
    @Test
    public void newsFeedAndChannelLinksOpenTheirFeeds() throws Exception {
        ActivityController<Main> controller = launchHome(null);
        Router router = controller.get().getRouter();

        follow(controller, "dravino://news_feed?articleId=42");
        FeedAdapter top = openedFeed(router, adapter -> adapter.getItemCount() > 1);
        // Leading rows may hold no article, where getArticleAt gives null; if position 0 has none,
        // first becomes 1 and the next article is read at 2.
        int first = 0;
        while (top.getArticleAt(first) == null) first++;
        assertEquals("Harbour reopens after storm", top.getArticleAt(first).buildTitle().text);
        assertEquals("Rain in the north", top.getArticleAt(first + 1).buildTitle().text);

        follow(controller, "dravino://channel?profileId=garden-club");
        // Waits until the provider reports its end and more than two rows exist, so the header and
        // the entries checked below are all loaded.
        FeedAdapter channel = openedFeed(router, adapter -> adapter.provider.isEndReached() && adapter.getItemCount() > 2);
        RecyclerView rows = ((FlowBlockListView) ((NativeSmartFlow) ((NewsFeedController) top(router)).smartFlowView).getChildAt(0)).recyclerView;
        FeedJobsTest.layOut(rows);
        List<String> shown = FeedJobsTest.texts(rows);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Garden Club", "Planting tulips before the frost", "Our allotment open day")));
        assertEquals("Planting tulips before the frost", channel.getArticleAt(1).buildTitle().text);
    }

    /** A cold start with a route link: once past the start the route opens, once (the link is not handled again). */
    @Test
    public void aColdStartsRouteLinkOpensItsRouteOnce() throws Exception {
        // This link names the title by cid instead of spcontentid; the route must still open the
        // issue screen.
        ActivityController<Main> controller = launchHome("dravino://order?cid=dailycourier&date=20240301");
        List<Intent> route = new ArrayList<>();
        waitFor(() -> route.addAll(started()) || !route.isEmpty());
        assertEquals(1, route.size());
        controller.newIntent(route.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(controller.get().getRouter()) instanceof publications.PublicationsFragment);
        // A null intent shows the cold start's link was consumed, and the empty started list that
        // no second route followed.
        assertNull(controller.get().getIntent());
        assertTrue(started().isEmpty());
    }

    /**
     * Counts ArticleViewController entries anywhere in the back stack, not only the top, so a
     * second screen pushed for the same link shows as 2.
     */
    private static int articleScreens(Router router) {
        int count = 0;
        for (RouterTransaction transaction : router.getBackstack()) {
            if (transaction.controller() instanceof ArticleViewController) count++;
        }
        return count;
    }

    /**
     * Polls the main looper every 20 ms for the given wall-clock time, for cases with no state to
     * wait on, such as an article that never opens.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anArticleLinkToAnUnknownIdOpensNoArticleWhileAKnownIdOpensOne() throws Exception {
        ActivityController<Main> controller = launchHome(null);
        Main main = controller.get();

        // The server has no article 999: articles/GetItems lists none, and no article screen opens.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/open?article_id=999")));
        // Two seconds give the lookup for 999 time to finish; with nothing to wait for, a screen
        // opened later than this would go unnoticed.
        idleFor(2000);
        assertEquals(0, articleScreens(main.getRouter()));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/open?article_id=42")));
        waitFor(() -> articleScreens(main.getRouter()) > 0);
        // Half a second more lets a duplicate open arrive before the count is required to be
        // exactly one.
        idleFor(500);
        assertEquals(1, articleScreens(main.getRouter()));
    }
}
