package com.evsanor.dravino.android.oem.viewcontroller.kym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import app.article.view.AboutFragment;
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

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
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
        waitFor(() -> top(more.childRouter) instanceof AboutFragment);
        View about = top(more.childRouter).getView();
        about.findViewById(id).performClick();
        Router router = main.getRouter();
        waitFor(() -> top(router) instanceof KymWebViewerViewController);
        return (KymWebViewerViewController) top(router);
    }

    @Test
    public void theEditionsLinksOpenInTheViewerWithTheirAddressAndViewMode() throws Exception {
        AppConfig config = AppContext.getInstance().getConfig();
        config.socialLinks.facebook = server.url() + "apphtml/htmlview/home/?smallview=1";
        config.socialLinks.youtube = server.url() + "apphtml/htmlview/sports/?fullscreen=1";
        config.socialLinks.twitter = server.url() + "apphtml/htmlview/sports/?zoom=1";
        Main main = launch();
        assertTrue(AppContext.getInstance().getRouter() instanceof DrawerRouter);

        KymWebViewerViewController small = openLink(main, R.id.button_facebook);
        assertEquals(server.url() + "apphtml/htmlview/home/?smallview=1", small.kymWebViewer.getUrl());
        assertEquals(KymWebViewerViewController.ViewMode.SMALL, small.getViewMode());
        main.onBackPressed();

        KymWebViewerViewController full = openLink(main, R.id.button_youtube);
        assertEquals(server.url() + "apphtml/htmlview/sports/?fullscreen=1", full.kymWebViewer.getUrl());
        assertEquals(KymWebViewerViewController.ViewMode.FULLSCREEN, full.getViewMode());
        main.onBackPressed();

        // A view mode the viewer doesn't know: it keeps its mode.
        assertEquals(KymWebViewerViewController.ViewMode.KEEP, openLink(main, R.id.button_twitter).getViewMode());
    }
}
