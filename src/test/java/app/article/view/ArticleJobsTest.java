package app.article.view;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyDialog;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.icck.Elespectador.R;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.AppContext;
import menu.ItemAdapter;
import testing.AppUnderTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reading an article from the program's start: the article screens and their pager (job 8), the menu (job 9), translation (job 12), the paywall (job 30). */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Signed in through the start's prompt as one of the sample's accounts: anna.reader (1001, no
     * access to paid content) or paul.payer (1002, the server gives his account access).
     */
    static void signIn(Main main, String name, String accountId) {
        login.LoginFragment login = AppUnderTest.openSignInScreen(main);
        AppUnderTest.submit(login, name);
        waitFor("signed in as " + name, () -> accountId.equals(AppContext.getInstance().getServiceRepository().getCurrentService().accountId)
                && !login.isAttached());
        if ("paul.payer".equals(name)) {
            waitFor("the paying account's status", billing.Features::isPremium);
        }
    }

    /** The home (the splash done), then the link ?article_id={@code id}: the article screen with the article the server has. */
    static ArticleViewController openArticle(Main main, String id, String title) {
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        main.handleIntentData(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/open?article_id=" + id)));
        waitFor("the article screen", () -> top(main.getRouter()) instanceof ArticleViewController);
        ArticleViewController screen = (ArticleViewController) top(main.getRouter());
        waitFor("the loaded article", () -> screen.articleDetailsView != null && screen.articleDetailsView.toolbar != null
                && title.equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
        return screen;
    }

    /** The home feed's card titled {@code title}, once the feed's first page is shown. */
    static View homeCard(Main main, String title) {
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        NativeSmartFlow flow = (NativeSmartFlow) ((NewsFeedController) main.getRouter().getBackstack().get(0).controller()).smartFlowView;
        RecyclerView list = ((FlowBlockListView) flow.getChildAt(0)).recyclerView;
        View[] card = new View[1];
        waitFor("the card " + title, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(R.id.article_flow_title);
                if (shown != null && title.equals(String.valueOf(shown.getText()))) {
                    card[0] = list.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** The home feed's card {@code title} tapped: the articles screen, its page showing {@code shownText}. */
    static ArticlesView tapCard(Main main, String title, String shownText) {
        homeCard(main, title).performClick();
        waitFor("the articles screen", () -> top(main.getRouter()) instanceof ArticlesHolder && ((ArticlesHolder) top(main.getRouter())).articlesView != null);
        ArticlesView pager = ((ArticlesHolder) top(main.getRouter())).articlesView;
        waitFor("the page of " + title, () -> pager.getCurrentArticleView() != null && texts(pager.getCurrentArticleView()).contains(shownText));
        return pager;
    }

    /** The article screen's menu button tapped: the entries of the article menu shown. */
    static ListView openMenu(ArticleViewController screen) {
        screen.articleDetailsView.toolbar.findViewById(R.id.article_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof ArticlePopup && popup.isShowing());
        return (ListView) popup.getContentView();
    }

    static List<String> titles(ListView menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((ItemAdapter) menu.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /** A tap on the menu's entry {@code title}. */
    static void tap(ListView menu, String title) {
        int position = titles(menu).indexOf(title);
        assertTrue(title + " in " + titles(menu), position >= 0);
        menu.getAdapter().getView(position, null, menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "more" tab's account screen, then its About entry. */
    static AboutFragment openAbout(Main main) {
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Controller more = top(main.getRouter());
        assertTrue(String.valueOf(more), more instanceof app.listeners.FeedbackActivity);
        more.getView().findViewById(R.id.account_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Controller about = top(((app.listeners.FeedbackActivity) more).childRouter);
        assertTrue(String.valueOf(about), about instanceof AboutFragment);
        return (AboutFragment) about;
    }

    /** Developer mode needs the last three taps at most 2 s apart on average: slower taps leave it off. */
    @Test
    public void slowVersionTapsLeaveDeveloperModeOff() {
        debug.DeveloperMode.enabled = false;
        AboutFragment about = openAbout(launch());
        View version = about.getView().findViewById(R.id.version);
        // Three taps 3.1 s apart (the taps are timed by the wall clock).
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                try {
                    Thread.sleep(3100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            version.performClick();
        }
        assertFalse(debug.DeveloperMode.enabled);
        assertEquals(3, about.versionClickTimes.size());
    }

    /** The "more" tab's account screen, its About entry: the about screen with the configured links, the version, and developer mode after three quick taps. */
    @Test
    public void aboutScreenShowsLinksAndVersionAndTurnsOnDeveloperMode() {
        AppContext.getInstance().getConfig().socialLinks.facebook = "https://facebook.example/dravino";
        AppContext.getInstance().getConfig().socialLinks.youtube = "https://video.example/dravino";
        debug.DeveloperMode.enabled = false;
        Main main = launch();
        AboutFragment about = openAbout(main);
        View view = about.getView();

        assertEquals("1.0", String.valueOf(((TextView) view.findViewById(R.id.version)).getText()));
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_facebook).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_youtube).getVisibility());
        // A link the configuration leaves out: its button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.button_twitter).getVisibility());
        view.findViewById(R.id.button_facebook).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://facebook.example/dravino", String.valueOf(opened.getData()));
        view.findViewById(R.id.button_youtube).performClick();
        assertEquals("https://video.example/dravino", String.valueOf(shadowOf(main).getNextStartedActivity().getData()));

        View version = view.findViewById(R.id.version);
        version.performClick();
        version.performClick();
        assertFalse(debug.DeveloperMode.enabled);
        version.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(debug.DeveloperMode.enabled);
        assertTrue(about.versionClickTimes.isEmpty());
    }

    /**
     * Job 8 from the home feed, for a paying reader: a tapped card opens the articles screen over the
     * feed's articles at the one tapped, with its whole text (v1/articles/1); next pages to the
     * following articles, each loaded whole (v1/articles/2), one the server lacks (3) as the feed
     * gave it. The reader has access: no interstitial, though the ad settings' cap says the second
     * article.
     */
    @Test
    public void aTappedCardOpensTheArticlesScreenOverTheFeedAndNextPagesThroughIt() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ArticlesView pager = tapCard(main, "Rain in the north", "Heavy rain is expected in the north until Thursday; rivers are being watched.");

        assertEquals(0, pager.getCurrentArticlePosition());
        assertTrue(pager.articles.size() >= 20);
        assertTrue(texts(pager.getCurrentArticleView()).contains("Marta Gil \u00b7 2026-12-16"));
        assertFalse(pager.hasPrevious);
        assertTrue(pager.rightMenuItem.isVisible());

        pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_next, 0);
        waitFor("the second article", () -> pager.getCurrentArticlePosition() == 1 && pager.getCurrentArticleView() != null
                && texts(pager.getCurrentArticleView()).contains("After the rain, a dry and sunny weekend is forecast across the country."));
        assertTrue(pager.hasPrevious);
        pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_next, 0);
        waitFor("the third article, as the feed gave it", () -> pager.getCurrentArticleView() != null
                && texts(pager.getCurrentArticleView()).contains("Story 3 of the home feed.")
                && org.robolectric.shadows.ShadowLog.getLogsForTag("ArticleFlowController").stream().anyMatch(log -> log.msg.startsWith("Article 3 not loaded")));

        assertFalse(Boolean.TRUE.equals(pager.viewModel.showAd.getValue()));
        assertEquals(0, ((ViewGroup) pager.findViewById(R.id.adFrame)).getChildCount());
    }
}
