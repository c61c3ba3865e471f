/*
 * Checks that screens and article navigation reached from Main report to comScore, Firebase
 * Analytics, Google Analytics and the Android log under the "Analytics" tag. Each test launches
 * Main, in some cases after turning analytics on with a tracking id, and then reads the newest
 * entry from each library's list of recorded events. Because these lists build up over the whole
 * run, the counting tests take a baseline before acting and compare against it. Article tests sign
 * in as paul.payer and reuse ArticleJobsTest's helpers to open articles and tap through them.
 */
package app.analytics;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.article.view.ArticleJobsTest;
import app.article.view.ArticleViewController;
import app.injection.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 32: the screens shown from Main report their views to comScore, Firebase Analytics and Google Analytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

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
     * Returns the newest view; if nothing was recorded, the index is -1 and the call throws,
     * failing the test.
     */
    private static Map<String, String> lastComScoreView() {
        List<Map<String, String>> views = com.comscore.Analytics.getViewEvents();
        return views.get(views.size() - 1);
    }

    private static FirebaseAnalytics.LoggedEvent lastFirebaseEvent() {
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        return events.get(events.size() - 1);
    }

    /**
     * Reads the hits sent through the tracker that GoogleAnalytics gives for this tracking id.
     */
    private static Map<String, String> lastGaHit(String trackingId) {
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker(trackingId).getSentHits();
        return hits.get(hits.size() - 1);
    }

    @Test
    public void theSplashAndTheSignInPromptReportTheirViewsToEveryTracker() {
        // Set before launch so the configuration is already in place when the splash reports its
        // view.
        AppContext.instance().appConfiguration().analytics.enabled = true;
        AppContext.instance().appConfiguration().analytics.trackingId = "UA-1-1";
        Main main = launch();

        Map<String, String> splash = lastComScoreView();
        assertEquals("screen_view", splash.get("name"));
        assertEquals("screen_splash", splash.get("screen_name"));
        // The splash's view records its screen class as the text "null".
        assertEquals("null", splash.get("screen_class"));
        assertTrue(splash.containsKey("userid"));
        assertEquals("screen_view", lastFirebaseEvent().name);
        assertEquals("screen_splash", lastFirebaseEvent().params.getString("screen_name"));
        Map<String, String> hit = lastGaHit("UA-1-1");
        // "&t" is the hit type and "&cd" the screen name in Google Analytics hit parameters.
        assertEquals("screenview", hit.get("&t"));
        assertEquals("screen_splash", hit.get("&cd"));

        main.findViewById(R.id.splash_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("screen_auth_sign_in", lastComScoreView().get("screen_name"));
        assertEquals("screen_auth_sign_in", lastFirebaseEvent().params.getString("screen_name"));
        assertEquals("screen_auth_sign_in", lastGaHit("UA-1-1").get("&cd"));
    }

    /**
     * An article's comments opened from its menu (a paying reader): the comment thread's view, reported through
     * AppContext.articleTracker, reaches comScore, Firebase Analytics, Google Analytics and the log.
     */
    @Test
    public void anArticlesCommentsReachEveryTracker() {
        AppContext.instance().appConfiguration().analytics.enabled = true;
        AppContext.instance().appConfiguration().analytics.trackingId = "UA-1-1";
        Main main = launch();
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        ArticleViewController screen = ArticleJobsTest.openArticle(main, "42", "Harbour reopens after storm");
        // Clears the log so the check below sees only what the comments' screen logs.
        ShadowLog.clear();
        ArticleJobsTest.tap(ArticleJobsTest.openMenu(screen), "Comments");
        // The Google Analytics hit waits for the account's user info (ScreenTracker.sendScreenHit).
        ArticleJobsTest.waitFor("the comments' hit", () -> "/dravino/comments/42".equals(lastGaHit("UA-1-1").get("&cd")));

        // The comScore and Firebase views are checked after the Google Analytics wait and are
        // expected to be recorded by then.
        assertEquals("Comments list for Harbour reopens after storm", lastComScoreView().get("screen_name"));
        assertEquals("PR_Comments", lastComScoreView().get("screen_class"));
        assertEquals("Comments list for Harbour reopens after storm", lastFirebaseEvent().params.getString("screen_name"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("screen_PR_Comments")));
    }

    /**
     * Counts matching events across the whole run, so callers compare the result against a count
     * taken earlier.
     */
    private static long comScoreEvents(String name) {
        return com.comscore.Analytics.getViewEvents().stream().filter(event -> name.equals(event.get("name"))).count();
    }

    private static long logs(String message) {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * A home card tapped (a paying reader), then nine next pages: each article reached goes to the trackers'
     * stories navigation as a navigation, the tap too (comScore, Firebase Analytics with the article's title, and
     * the log; Google Analytics' own sends nothing), and the tenth article read to the ten-reads milestone (the
     * log's), which going back and forth between two articles first does not bring nearer.
     */
    @Test
    public void aCardTapNextPagesAndTheTenthReadReachTheTrackers() {
        Main main = launch();
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        ShadowLog.clear();
        // Baselines, because launching and signing in may already have recorded navigation events.
        long navigations = comScoreEvents("BE_Stories_Navigate"), swipes = comScoreEvents("BE_Stories_Swipe");
        ArticlesView pager = ArticleJobsTest.tapCard(main, "Rain in the north", "Heavy rain is expected in the north until Thursday; rivers are being watched.");
        ArticleJobsTest.waitFor("the tap's navigation", () -> logs("storiesNavigation navigate left") == 1);
        assertEquals("BE_Stories_Navigate", lastFirebaseEvent().name);
        assertEquals("left", lastFirebaseEvent().params.getString("direction"));
        assertEquals("Rain in the north", lastFirebaseEvent().params.getString("article_title"));
        assertEquals(navigations + 1, comScoreEvents("BE_Stories_Navigate"));

        // Back and forth between the first two articles: two articles read, however often they show.
        for (int turn = 1; turn <= 5; turn++) {
            // A final copy of the loop counter for the lambda below.
            int turns = turn;
            pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_next, 0);
            // After turn n the pager has counted 1 + n "left" moves (the tap plus n nexts) and n
            // "right" moves; after five turns that is 6 and 5.
            ArticleJobsTest.waitFor("next " + turn, () -> pager.getCurrentArticlePosition() == 1 && logs("storiesNavigation navigate left") == 1 + turns);
            pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_previous, 0);
            ArticleJobsTest.waitFor("back " + turn, () -> pager.getCurrentArticlePosition() == 0 && logs("storiesNavigation navigate right") == turns);
        }
        // Each step moves to position read - 1, and the "left" count reaches read + 5, so read 10
        // gives 15. The milestone is checked as absent before each move, including the move to the
        // tenth article.
        for (int read = 2; read <= 10; read++) {
            assertEquals(0, logs("PR_Threshold_10articlesFeed"));
            int reads = read;
            pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_next, 0);
            ArticleJobsTest.waitFor("article " + read, () -> pager.getCurrentArticlePosition() == reads - 1 && logs("storiesNavigation navigate left") == reads + 5);
        }
        // 20 = 1 tap + 5 nexts + 5 backs + 9 nexts.
        assertEquals(navigations + 20, comScoreEvents("BE_Stories_Navigate"));
        // Toolbar moves are counted as navigations, not swipes.
        assertEquals(swipes, comScoreEvents("BE_Stories_Swipe"));
        assertEquals("Online stories - RSS feed", lastFirebaseEvent().params.getString("section_name"));
        // Exactly one milestone after the tenth distinct article, even though the first two were
        // shown many times.
        assertEquals(1, logs("PR_Threshold_10articlesFeed"));
    }

    @Test
    public void withoutATrackingIdGoogleAnalyticsSendsNothing() {
        AppContext.instance().appConfiguration().analytics.enabled = true;
        AppContext.instance().appConfiguration().analytics.trackingId = "";
        int before = com.comscore.Analytics.getViewEvents().size();
        launch();
        // Launch adds exactly one comScore view, the splash.
        assertEquals(before + 1, com.comscore.Analytics.getViewEvents().size());
        // The third entry in AnalyticsTrackers' list is a ScreenTracker, and it is expected to
        // hold no Google Analytics tracker.
        assertEquals(null, ((ScreenTracker) ((AnalyticsTrackers) AppContext.instance().getAnalyticsTracker()).trackers.get(2)).tracker);
    }
}
