/*
 * Checks where the KyM edition's links lead: a link in an article's text and the about screen's
 * social buttons must each put the web viewer on Main's router with the expected address. The
 * sample server and the kym.enabled property are set up once for all tests of the class. Each test
 * launches Main, navigates to the link and waits for the viewer. The social-link test also checks
 * the viewer's mode, which follows the address's query: smallview gives SMALL and fullscreen gives
 * FULLSCREEN.
 */
package com.evsanor.dravino.android.oem.viewcontroller.kym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import app.article.view.AboutFragment;
import app.article.view.ArticleJobsTest;
import app.article.view.ArticleViewController;
import app.config.AppConfig;
import app.injection.AppContext;
import app.listeners.FeedbackActivity;
import app.navigation.DrawerRouter;
import contentserver.ContentServer;
import contentserver.SampleContent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The KyM edition (kym.enabled): its links open in the web viewer (job 14) with their address. */
@RunWith(RobolectricTestRunner.class)
public class KymJobsTest {

    /**
     * Shared by every test of the class; the expected addresses are built from its url().
     */
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
        // Set after the server is up and before any test launches Main, then cleared at the end so
        // that later test classes run without it.
        System.setProperty("kym.enabled", "true");
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
        System.clearProperty("kym.enabled");
    }

    /** The link of the about screen's button {@code id} tapped (the "more" tab, its About entry): the viewer it opens. */
    private static KymWebViewerViewController openLink(Main main, int id) throws InterruptedException {
        main.findViewById(R.id.tab_more).performClick();
        waitFor(() -> top(main.getRouter()) instanceof FeedbackActivity);
        FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
        more.getView().findViewById(R.id.account_about).performClick();
        // AboutFragment is pushed on the more screen's child router, not on Main's, so the wait
        // watches that router.
        waitFor(() -> top(more.childRouter) instanceof AboutFragment);
        View about = top(more.childRouter).getView();
        about.findViewById(id).performClick();
        Router router = main.getRouter();
        // The viewer goes on Main's router; waitFor polls because the push lands after the click
        // returns.
        waitFor(() -> top(router) instanceof KymWebViewerViewController);
        return (KymWebViewerViewController) top(router);
    }

    /** A link in an article's text (v1/articles/45, a paying reader's) tapped: the viewer opens with its address (TaggedClickListener kind 18). */
    @Test
    public void aLinkInAnArticleOpensInTheViewer() throws Exception {
        Main main = launch();
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        ArticleViewController screen = ArticleJobsTest.openArticle(main, "45", "Ferry times change");
        TextView text = textShowing(screen.articleDetailsView, "The island ferry sails at new times from Monday: see the timetable.");
        // Exactly one clickable span is expected in the paragraph, and calling its onClick acts as
        // the reader's tap on it.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        waitFor(() -> top(main.getRouter()) instanceof KymWebViewerViewController);
        assertEquals(server.url() + "apphtml/htmlview/ferries/?fullscreen=1", ((KymWebViewerViewController) top(main.getRouter())).kymWebViewer.getUrl());
    }

    /** The text view of {@code view} that shows {@code text}. */
    private static TextView textShowing(View view, String text) {
        // Searches depth-first: the view itself is compared against the whole text, then each
        // child in order. The first match wins, and null means no descendant shows exactly that
        // text.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        // The loop condition ends at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theEditionsLinksOpenInTheViewerWithTheirAddressAndViewMode() throws Exception {
        AppConfig config = AppContext.getInstance().getConfig();
        // Set before launch so that the about screen's buttons carry these three addresses, one
        // for each view-mode query parameter.
        config.socialLinks.facebook = server.url() + "apphtml/htmlview/home/?smallview=1";
        config.socialLinks.youtube = server.url() + "apphtml/htmlview/sports/?fullscreen=1";
        config.socialLinks.twitter = server.url() + "apphtml/htmlview/sports/?zoom=1";
        Main main = launch();
        com.evsanor.dravino.android.oem.MainStartTest.goHome(main);
        assertTrue(AppContext.getInstance().getRouter() instanceof DrawerRouter);

        KymWebViewerViewController small = openLink(main, R.id.button_facebook);
        assertEquals(server.url() + "apphtml/htmlview/home/?smallview=1", small.kymWebViewer.getUrl());
        assertEquals(KymWebViewerViewController.ViewMode.SMALL, small.getViewMode());
        // Back closes each viewer before the next openLink; otherwise its wait would find the old
        // viewer still on top and return it.
        main.onBackPressed();

        KymWebViewerViewController full = openLink(main, R.id.button_youtube);
        assertEquals(server.url() + "apphtml/htmlview/sports/?fullscreen=1", full.kymWebViewer.getUrl());
        assertEquals(KymWebViewerViewController.ViewMode.FULLSCREEN, full.getViewMode());
        main.onBackPressed();

        // A view mode the viewer doesn't know: it keeps its mode.
        assertEquals(KymWebViewerViewController.ViewMode.KEEP, openLink(main, R.id.button_twitter).getViewMode());
    }
}
