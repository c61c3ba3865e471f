/*
 * Checks that claiming a gift records an allocation on the content server and reports the gifted
 * title as a newspaper change. Both tests subscribe to NewspaperChangedEvent on the app's event
 * bus and collect each event's title id. They dispose the subscription in finally, so a failed
 * assertion doesn't leave it listening. The first test follows gift links for two known titles and
 * one unknown title. The second finds the gift card in the home feed and taps its open button.
 * serverGet reads the server's JSON record of allocations to confirm that each claim arrived.
 */
package app.callbacks4;

import static testing.AppUnderTest.signIn;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.follow;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanor.dravino.android.oem.Main;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.article.view.NewsFeedController;
import app.events.EventBus;
import contentserver.ContentServer;
import contentserver.SampleContent;

/**
 * Job 27, gifts: a gift link ("issue_gift", app.catalog2.ResponseMapper kind 9) opens the giver's feed
 * (NewsFeedController in profile mode), which claims the campaign's gift through GiftRepository.allocateGift: the
 * allocation on the server (gifts/campaigns/{id}/allocategift), then the gifted title joins "my newspapers".
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    /**
     * Shared by both tests: started once before them and stopped after them.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /**
     * Sends a plain GET to the server's url plus path and reads the whole body as UTF-8 text. The
     * body is parsed as JSON. For an error status, getInputStream throws instead of returning a
     * body.
     */
    private static JsonElement serverGet(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aGiftLinkClaimsTheGiftOnTheServerAndAddsItsTitleAGiftOfAnUnknownTitleIsNotAdded() throws Exception {
        // follow needs the ActivityController to deliver links, so the activity is built through
        // one here instead of through launch().
        ActivityController<Main> controller = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class));
        // Runs pending start-up work on the main looper before consent is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        testing.AppUnderTest.acceptConsent(controller.get());
        Main main = controller.get();
        signIn(main);
        // getNextStartedActivity removes one recorded start per call, so the empty loop drains
        // them all.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened is not this test's
        }
        // The subscriber adds ids while the test thread reads the list, hence a thread-safe list.
        List<String> added = new CopyOnWriteArrayList<>();
        io.reactivex.disposables.Disposable listening = EventBus.instance.events.listen(events.NewspaperChangedEvent.class)
                .subscribe(event -> added.add(event.newspaper.cid));
        try {
            // Each pair is a campaign id and a title id. Both go into the gift link.
            String[][] gifts = {{"spring-gift", "1001"}, {"reader-week", "1002"}};
            for (String[] each : gifts) {
                follow(controller, "dravino://issue_gift?profileId=lena.g&campaignId=" + each[0] + "&cid=" + each[1]);
                // The feed must already be at the top of the router when follow returns.
                assertTrue(top(main.getRouter()) instanceof NewsFeedController);
                waitFor(() -> added.contains(each[1]));
                assertTrue(added.contains(each[1]));
                // The campaign's allocation reached the server.
                JsonArray allocations = serverGet("gifts/campaigns/" + each[0] + "/allocategift").getAsJsonObject().getAsJsonArray("items");
                // Exactly one allocation per campaign, so a missing claim or a repeated claim
                // fails. The two campaign ids differ, so their counts don't mix.
                assertEquals(1, allocations.size());
            }

            // The mistake: a gift of a title the catalog doesn't know. The title is not added; the reader is told why.
            ShadowToast.reset();
            // Title 9999 is not in the catalog, so this claim has to fail.
            follow(controller, "dravino://issue_gift?profileId=lena.g&campaignId=lost-title&cid=9999");
            // The toast record was reset just before, so a non-null toast here can only come from
            // this link.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("No title 9999", ShadowToast.getTextOfLatestToast());
            // No change event was raised for the unknown title.
            assertFalse(added.contains("9999"));
        } finally {
            listening.dispose();
        }
    }

    /** The home feed's gift card (from the feed's data): its open button claims the gift and adds its title. */
    @Test
    public void theHomeFeedsGiftCardClaimsItsGift() throws Exception {
        // No link is followed in this test, so the usual launch is enough.
        com.evsanor.dravino.android.oem.Main main = testing.AppUnderTest.launch();
        signIn(main);
        List<String> added = new CopyOnWriteArrayList<>();
        io.reactivex.disposables.Disposable listening = EventBus.instance.events.listen(events.NewspaperChangedEvent.class)
                .subscribe(event -> added.add(event.newspaper.cid));
        try {
            androidx.recyclerview.widget.RecyclerView list = app.article.view.FeedJobsTest.openHome(main).recyclerView;
            // A one-element array, because the wait's lambda can't assign a captured local. It
            // carries the found card out of the lambda.
            app.social.GiftViewHolder[] card = new app.social.GiftViewHolder[1];
            // Each pass lays the list out again, so cards bound after the feed's data arrives
            // become children. Only attached children are scanned, and the last gift card found
            // wins.
            waitFor(() -> {
                app.article.view.FeedJobsTest.layOut(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildViewHolder(list.getChildAt(i)) instanceof app.social.GiftViewHolder) {
                        card[0] = (app.social.GiftViewHolder) list.getChildViewHolder(list.getChildAt(i));
                    }
                }
                return card[0] != null;
            });
            card[0].openButton.performClick();
            waitFor(() -> added.contains("1001"));
            assertTrue(added.contains("1001"));
            // The card's claim is recorded exactly once under campaign g-31.
            assertEquals(1, serverGet("gifts/campaigns/g-31/allocategift").getAsJsonObject().getAsJsonArray("items").size());
        } finally {
            listening.dispose();
        }
    }
}
