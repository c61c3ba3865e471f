/*
 * Checks that an account given one free article reads the first opened article in full and sees
 * the paywall notice on the next. The class setup takes the sample content, adds a free-article
 * count to its subscription-status XML and starts the content server on that data. Teardown stops
 * the server. The test launches the app and signs in, then waits until the service holds that
 * status. It then opens an article card and steps to the next article through the toolbar.
 */
package app.article.view;

import static app.article.view.ArticleJobsTest.signIn;
import static app.article.view.ArticleJobsTest.tapCard;
import static app.article.view.ArticleJobsTest.texts;
import static app.article.view.ArticleJobsTest.waitFor;
import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;

/**
 * Job 30, the free-article counter: the sample's data with a server that gives the account without access one free
 * article (get-subscription-status: free-articles="1"). The articles screen counts the articles its pager shows
 * (app.callbacks4.CallbackAdapter's page listener); the first reads in full, past it the paywall shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeArticlesJobsTest {

    /**
     * One server for the whole class: started before the first test and stopped after the last.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        Path data = SampleContent.copy();
        Path status = data.resolve("xml/get-subscription-status.xml");
        // The replace matches only the exact text `<account-status has-access="0"`. If the
        // attribute order or spacing differed, nothing would be inserted and the wait for
        // freeArticles == 1 would time out.
        Files.write(status, new String(Files.readAllBytes(status), StandardCharsets.UTF_8)
                .replace("<account-status has-access=\"0\"", "<account-status has-access=\"0\" free-articles=\"1\"")
                .getBytes(StandardCharsets.UTF_8));
        server = SampleContent.start(data.toFile());
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    @Test
    public void anAccountWithOneFreeArticleReadsTheFirstAndGetsThePaywallOnTheNext() {
        Main main = launch();
        signIn(main, "anna.reader", "1001");
        Service service = AppContext.getInstance().getServiceRepository().getCurrentService();
        // Waiting for the count of 1 makes sure the edited answer has reached the service before
        // any article opens.
        waitFor("the account's status", () -> service.subscriptionStatus != null && service.subscriptionStatus.freeArticles == 1);
        // The notice comes from the app's resources, so the checks follow whatever text the
        // paywall uses.
        String notice = main.getString(R.string.paywall_subscribe);

        ArticlesView pager = tapCard(main, "Rain in the north", "Heavy rain is expected in the north until Thursday; rivers are being watched.");
        // The first article, at position 0, uses the one free article, so the notice is absent.
        assertFalse(texts(pager.getCurrentArticleView()).contains(notice));

        pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_next, 0);
        // Paging and the paywall both happen later than the tap, so the wait requires position 1,
        // a built article view and the notice all at once.
        waitFor("the paywall on the second article", () -> pager.getCurrentArticlePosition() == 1
                && pager.getCurrentArticleView() != null && texts(pager.getCurrentArticleView()).contains(notice));
        // The second article's body text is missing from the view.
        assertFalse(texts(pager.getCurrentArticleView()).contains("After the rain, a dry and sunny weekend is forecast across the country."));
        assertTrue(texts(pager.getCurrentArticleView()).contains(notice));
    }
}
