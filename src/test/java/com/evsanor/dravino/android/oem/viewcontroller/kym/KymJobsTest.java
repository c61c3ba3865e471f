package com.evsanor.dravino.android.oem.viewcontroller.kym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.GregorianCalendar;

import app.article.view.ServiceFlowPresenter;
import app.injection.AppContext;
import app.piano.PianoConfig;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.view.PageName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The KyM web viewer (job 14): the extender's page address on the web pages' setting, shown in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class KymJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
        System.setProperty("web.content.url", server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
        System.clearProperty("web.content.url");
    }

    @Test
    public void viewerShowsTheExtendersPageOnTheWebPagesSetting() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppContext app = AppContext.getInstance();
        // As the start makes it for the drawer (kym) edition.
        KymWebLinkExtender extender = new KymWebLinkExtender(main,
                new PianoConfig(app.getServiceManager(), app.generalInfo, app.subscriptionRepository), app.getServiceManager());

        String page = extender.webContentUrl(new PageName("home"), null, 720);
        assertTrue(page, page.startsWith(server.url() + "apphtml/htmlview/home/"));
        assertTrue(page, page.contains("/com.icck.Elespectador/1.0/"));

        String link = extender.extendRichMediaLink(server.url() + "media?param=1", "c7",
                new GregorianCalendar(2026, 11, 14).getTime());
        Uri extended = Uri.parse(link);
        assertEquals("1", extended.getQueryParameter("OS"));
        assertEquals("20261214", extended.getQueryParameter("issueDate"));
        assertEquals("c7", extended.getQueryParameter("cid"));
        assertEquals(server.url() + "plain", extender.extendRichMediaLink(server.url() + "plain", "c7",
                new GregorianCalendar(2026, 11, 14).getTime()));

        Bundle args = new Bundle();
        args.putString(ServiceFlowPresenter.EXTRA_URL, page + "?smallview=1");
        Controller viewer = app.getRouter().viewControllerFactory.createBrowseScreen(args);
        Router router = main.getRouter();
        router.pushController(RouterTransaction.with(viewer));
        shadowOf(Looper.getMainLooper()).idle();
        KymWebViewerViewController kym = (KymWebViewerViewController) viewer;
        assertEquals(KymWebViewerViewController.ViewMode.SMALL, kym.getViewMode());
        assertEquals(page + "?smallview=1", kym.kymWebViewer.getUrl());

        // A second page, full screen; then one whose view mode the viewer doesn't know (it keeps its mode).
        String sports = extender.webContentUrl(new PageName("sports"), null, 720);
        assertTrue(sports, sports.startsWith(server.url() + "apphtml/htmlview/sports/"));
        KymWebViewerViewController full = open(router, sports + "?fullscreen=1");
        assertEquals(KymWebViewerViewController.ViewMode.FULLSCREEN, full.getViewMode());
        assertEquals(sports + "?fullscreen=1", full.kymWebViewer.getUrl());
        KymWebViewerViewController unknown = open(router, sports + "?zoom=1");
        assertEquals(KymWebViewerViewController.ViewMode.KEEP, unknown.getViewMode());
    }

    private static KymWebViewerViewController open(Router router, String url) {
        Bundle args = new Bundle();
        args.putString(ServiceFlowPresenter.EXTRA_URL, url);
        Controller viewer = AppContext.getInstance().getRouter().viewControllerFactory.createBrowseScreen(args);
        router.pushController(RouterTransaction.with(viewer));
        shadowOf(Looper.getMainLooper()).idle();
        return (KymWebViewerViewController) viewer;
    }
}
