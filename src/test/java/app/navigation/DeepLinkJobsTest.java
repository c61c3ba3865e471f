package app.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;

import app.article.view.ArticleViewController;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 4: a link that opens the running app becomes the route it names (ResponseMapper kind 9). */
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

    private static Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void aPublicationsLinkOpensTheFilteredPublicationsAndAnOrderLinkTheIssue() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened is not this test's
        }

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dravino://publications?type=newspaper&country=co")));
        Intent publications = nextStarted();
        assertNotNull(publications);
        assertEquals(Main.class.getName(), publications.getComponent().getClassName());
        assertEquals("newspaper", publications.getStringExtra("publication_type"));
        assertEquals("co", publications.getStringExtra("countrycode"));
        assertArrayEquals(new String[]{"publication_type", "countrycode"}, publications.getStringArrayExtra("sequence"));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dravino://order?spcontentid=dailycourier&date=20240301&forceDownload=1")));
        Intent order = nextStarted();
        assertNotNull(order);
        assertEquals("dailycourier", order.getStringExtra("cid"));
        assertEquals("20240301", order.getStringExtra("date"));
        assertEquals("1", order.getStringExtra("forceDownload"));
    }

    private static int articleScreens(Router router) {
        int count = 0;
        for (RouterTransaction transaction : router.getBackstack()) {
            if (transaction.controller() instanceof ArticleViewController) count++;
        }
        return count;
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void anArticleLinkToAnUnknownIdOpensNoArticleWhileAKnownIdOpensOne() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();

        // The server has no article 999: articles/GetItems lists none, and no article screen opens.
        main.handleIntentData(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/open?article_id=999")));
        idleFor(2000);
        assertEquals(0, articleScreens(main.getRouter()));

        main.handleIntentData(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/open?article_id=42")));
        long end = System.currentTimeMillis() + 15000;
        while (articleScreens(main.getRouter()) == 0 && System.currentTimeMillis() < end) {
            idleFor(50);
        }
        idleFor(500);
        assertEquals(1, articleScreens(main.getRouter()));
    }
}
