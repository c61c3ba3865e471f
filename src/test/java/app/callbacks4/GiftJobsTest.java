package app.callbacks4;

import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.events.EventBus;
import app.feed.GiftItem;
import app.injection.AppContext;
import app.navigation.ActivityUtils;
import app.social.GiftViewHolder;
import contentserver.ContentServer;
import contentserver.SampleContent;
import gifts.Gift;
import layout.ArticleLayoutManager;

/**
 * Job 27, gifts: the open button of a gift card (GiftViewHolder, the home feed's block type 7) claims an unclaimed
 * gift through GiftRepository.allocateGift: the campaign's allocation on the server
 * (gifts/campaigns/{id}/allocategift), then the gifted title joins "my newspapers" (mynewspapers/AddByCid) and its
 * issue is asked of the screen factory (which has no issue screen in this edition yet).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Past the splash: the launcher's root screen, as the launch continues.
        main.setRootIfEmpty();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A campaign's gift as the server describes it (the form ContentMapper reads): an issue of {@code cid}, not claimed yet. */
    private static Gift gift(String campaignId, String cid) {
        return new Gift(JsonParser.parseString("{\"campaignId\": \"" + campaignId + "\", \"status\": 40,"
                + " \"giftItem\": {\"giftType\": 1, \"cid\": \"" + cid + "\", \"issueDate\": \"20240301\"},"
                + " \"owner\": {\"nickname\": \"lena.g\"}, \"user\": {\"claimed\": false, \"canShare\": false},"
                + " \"offer\": {\"text\": \"An issue for you\"}, \"claims\": {\"remaining\": 3}}").getAsJsonObject());
    }

    /** The gift card for {@code gift} in Main, bound as the feed binds it. */
    private static GiftViewHolder card(Main main, Gift gift) {
        FrameLayout parent = new FrameLayout(main);
        GiftViewHolder holder = new GiftViewHolder(LayoutInflater.from(main).inflate(R.layout.campaign_issue_gift, parent, false));
        parent.addView(holder.itemView);
        Service service = AppContext.getInstance().getServiceRepository().getCurrentService();
        holder.bind(service, new GiftItem(gift), null, null, new ArticleLayoutManager(main, 0, 0), null);
        return holder;
    }

    private static JsonElement serverGet(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void openingTwoGiftsClaimsEachOnTheServerAndAddsItsTitleAGiftOfAnUnknownTitleIsNotClaimed() throws Exception {
        Main main = launch();
        List<String> added = new ArrayList<>();
        io.reactivex.disposables.Disposable listening = EventBus.instance.events.listen(events.NewspaperChangedEvent.class)
                .subscribe(event -> added.add(event.newspaper.cid));
        int screens = main.getRouter().getBackstackSize();
        List<Throwable> openFailures = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(openFailures::add);
        try {

        String[][] gifts = {{"spring-gift", "1001"}, {"reader-week", "1002"}};
        for (String[] each : gifts) {
            Gift gift = gift(each[0], each[1]);
            GiftViewHolder holder = card(main, gift);
            assertEquals(View.VISIBLE, holder.openButton.getVisibility());
            holder.openButton.performClick();
            waitFor(() -> gift.claimed);
            assertTrue(gift.claimed);
            assertNull(holder.progressDialog);
            // The campaign's allocation reached the server, and the title joined "my newspapers".
            JsonArray allocations = serverGet("gifts/campaigns/" + each[0] + "/allocategift").getAsJsonObject().getAsJsonArray("items");
            assertEquals(1, allocations.size());
            assertTrue(added.contains(each[1]));
            // Then the gifted issue's screen opens (ActivityUtils.openIssue through the screen factory).
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(openFailures.isEmpty());
            assertTrue(top(main.getRouter()) instanceof publications.PublicationsFragment);
            main.getRouter().popCurrentController();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The mistake: a gift of a title the catalog doesn't know. The claim fails: the progress goes, the gift stays
        // unclaimed, nothing is added or opened.
        Gift unknown = gift("lost-title", "9999");
        GiftViewHolder holder = card(main, unknown);
        holder.openButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> holder.progressDialog == null);
        assertNull(holder.progressDialog);
        assertFalse(unknown.claimed);
        assertFalse(added.contains("9999"));
        assertEquals(screens, main.getRouter().getBackstackSize());
        assertTrue(openFailures.isEmpty());
        } finally {
            listening.dispose();
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }
}
