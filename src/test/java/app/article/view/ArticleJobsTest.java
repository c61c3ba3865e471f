package app.article.view;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import app.dravino.rx.GalleryController;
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

    public static void waitFor(String what, BooleanSupplier condition) {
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
    public static void signIn(Main main, String name, String accountId) {
        login.LoginFragment login = AppUnderTest.openSignInScreen(main);
        AppUnderTest.submit(login, name);
        waitFor("signed in as " + name, () -> accountId.equals(AppContext.getInstance().getServiceRepository().getCurrentService().accountId)
                && !login.isAttached());
        if ("paul.payer".equals(name)) {
            waitFor("the paying account's status", billing.Features::isPremium);
        }
    }

    /** The home (the splash done), then the link ?article_id={@code id}: the article screen with the article the server has. */
    public static ArticleViewController openArticle(Main main, String id, String title) {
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
    public static View homeCard(Main main, String title) {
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
    public static ArticlesView tapCard(Main main, String title, String shownText) {
        homeCard(main, title).performClick();
        waitFor("the articles screen", () -> top(main.getRouter()) instanceof ArticlesHolder && ((ArticlesHolder) top(main.getRouter())).articlesView != null);
        ArticlesView pager = ((ArticlesHolder) top(main.getRouter())).articlesView;
        waitFor("the page of " + title, () -> pager.getCurrentArticleView() != null && texts(pager.getCurrentArticleView()).contains(shownText));
        return pager;
    }

    /** The article screen's menu button tapped: the entries of the article menu shown. */
    public static ListView openMenu(ArticleViewController screen) {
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
    public static void tap(ListView menu, String title) {
        int position = titles(menu).indexOf(title);
        assertTrue(title + " in " + titles(menu), position >= 0);
        menu.getAdapter().getView(position, null, menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "more" tab's account screen, then its About entry. */
    static AboutFragment openAbout(Main main) {
        com.evsanor.dravino.android.oem.MainStartTest.goHome(main);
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
        app.debug.DebugFlags.enabled = false;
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
        assertFalse(app.debug.DebugFlags.enabled);
        assertEquals(3, about.versionClickTimes.size());
    }

    /**
     * The "more" tab's account screen, its About entry: the about screen with the links the app's
     * configuration gives, the version, and after three quick taps developer mode and the settings.
     */
    @Test
    public void aboutScreenShowsLinksAndVersionAndTurnsOnDeveloperMode() {
        app.config.AppConfig config = AppContext.getInstance().getConfig();
        // A link the configuration leaves out: its button is hidden.
        config.socialLinks.twitter = null;
        app.debug.DebugFlags.enabled = false;
        Main main = launch();
        AboutFragment about = openAbout(main);
        View view = about.getView();

        assertEquals("1.0", String.valueOf(((TextView) view.findViewById(R.id.version)).getText()));
        assertEquals(View.GONE, view.findViewById(R.id.button_twitter).getVisibility());
        // The four social buttons each show a picture of their own colour and say which page they open.
        java.util.Set<Object> colours = new java.util.HashSet<>(), descriptions = new java.util.HashSet<>();
        for (int id : new int[]{R.id.button_facebook, R.id.button_twitter, R.id.button_instagram, R.id.button_youtube}) {
            ImageView button = view.findViewById(id);
            colours.add(((android.graphics.drawable.GradientDrawable) button.getDrawable()).getColor().getDefaultColor());
            descriptions.add(String.valueOf(button.getContentDescription()));
        }
        assertEquals(4, colours.size());
        assertEquals(new java.util.HashSet<>(Arrays.asList("Facebook", "Twitter", "Instagram", "YouTube")), descriptions);
        int[] buttons = {R.id.button_privacy_policy, R.id.button_legal, R.id.button_facebook, R.id.button_youtube};
        String[] addresses = {config.privacyPolicy.url, config.legal.url, config.socialLinks.facebook, config.socialLinks.youtube};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(addresses[i], String.valueOf(opened.getData()));
        }

        View version = view.findViewById(R.id.version);
        version.performClick();
        version.performClick();
        assertFalse(app.debug.DebugFlags.enabled);
        version.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.debug.DebugFlags.enabled);
        app.debug.DebugFlags.enabled = false;
        assertTrue(about.versionClickTimes.isEmpty());
        // The developer flags are in the settings, which open in the account screen's sections.
        assertTrue(top(main.getRouter()) instanceof app.listeners.FeedbackActivity);
        assertTrue(top(((app.listeners.FeedbackActivity) top(main.getRouter())).childRouter) instanceof settings.SettingsController);
    }

    /**
     * Job 8 from the home feed, for a paying reader: a tapped card opens the articles screen over the
     * feed's articles at the one tapped, with its whole text (v1/articles/1); next pages to the
     * following articles, each loaded whole (v1/articles/2), one the server lacks (3) as the feed
     * gave it; previous goes back. The reader has access: no interstitial, though the ad settings'
     * cap says the second article.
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

        pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_previous, 0);
        waitFor("back on the second article", () -> pager.getCurrentArticlePosition() == 1);

        waitFor("the account's status", () -> Boolean.TRUE.equals(pager.viewModel.hasAccess));
        assertFalse(Boolean.TRUE.equals(pager.viewModel.showAd.getValue()));
        assertEquals(0, ((ViewGroup) pager.findViewById(R.id.adFrame)).getChildCount());
    }

    /**
     * Job 8 with an article's picture (its entry's "image" in v1/homefeed/items and v1/articles/1: the server's
     * files/images/articles/rain.png): its home card shows it, its article shows it above the headline, and a tap
     * on it there opens the article's gallery on it.
     */
    @Test
    public void anArticlesPictureShowsOnItsCardAndInItsArticleAndATapOpensTheGallery() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ImageView card = homeCard(main, "Rain in the north").findViewById(R.id.article_flow_image);
        waitFor("the card's picture", () -> card.getDrawable() != null);
        assertEquals(View.VISIBLE, card.getVisibility());

        ArticleDetailsView article = tapCard(main, "Rain in the north", "Heavy rain is expected in the north until Thursday; rivers are being watched.")
                .getCurrentArticleView();
        waitFor("the article's picture", () -> article.mainImageView != null && article.mainImageView.getDrawable() != null);
        article.mainImageView.performClick();
        waitFor("the gallery", () -> top(main.getRouter()) instanceof GalleryController && ((GalleryController) top(main.getRouter())).mGallery != null);
        assertEquals(Arrays.asList(server.url() + "files/images/articles/rain.png"),
                ((GalleryController.GalleryPagerAdapter) ((GalleryController) top(main.getRouter())).mGallery.getAdapter()).images);
    }

    /**
     * Job 8's article screen scrolls the whole article (its page, view.ParallaxOverScrollView): the picture under the text
     * (v1/articles/42's "images"), its caption and the author line, past the page's height, keep their own height, and a
     * drag up over the page brings the author line into view.
     */
    @Test
    public void theArticleScreenScrollsToThePicturesUnderTheTextAndTheAuthorLine() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ArticleDetailsView view = openArticle(main, "42", "Harbour reopens after storm").articleDetailsView;
        ArrayList<View> under = new ArrayList<>();
        view.findViewsWithText(under, "The new harbour wall", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        waitFor("the pictures", () -> view.mainImageView.getDrawable() != null && ((ImageView) under.get(0)).getDrawable() != null
                && under.get(0).getHeight() > 0);
        ViewGroup page = (ViewGroup) view.adForeground.getParent();
        assertTrue(page instanceof com.evsanor.dravino.android.view.ParallaxOverScrollView);
        TextView caption = findText(view, "The new harbour wall");
        TextView author = findText(view, "Ana Ruiz \u00b7 2026-12-14");
        assertTrue(view.adForeground.getHeight() > page.getHeight());
        // Each as tall as its text (a column the page's height bounds squeezes the last ones).
        assertTrue(caption.getLayout().getHeight() > 0 && caption.getHeight() >= caption.getLayout().getHeight());
        assertTrue(author.getLayout().getHeight() > 0 && author.getHeight() >= author.getLayout().getHeight());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertFalse(author.getGlobalVisibleRect(shown));

        long down = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, page.getHeight() - 10, 0));
        for (int step = 1; step <= 10; step++) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * step, MotionEvent.ACTION_MOVE, 100, page.getHeight() - 10 - 100 * step, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 100, page.getHeight() - 1010, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(view.adForeground.getHeight() - page.getHeight(), page.getScrollY());
        assertTrue(author.getGlobalVisibleRect(shown));
        assertEquals(author.getHeight(), shown.height());
    }

    /**
     * Job 8's interstitial cycle for a reader without access (a guest, who gets the paywall's notice
     * on each page): the article placement's interstitial (get-config: first after 2 articles) is
     * not tried for the first article, it is for the second, and the ads stand-in's "no fill"
     * closes it again.
     */
    @Test
    public void withoutAccessTheInterstitialComesWithTheSecondArticleAndNoFillClosesIt() {
        Main main = launch();
        ArticlesView pager = tapCard(main, "Rain in the north", "This article is for subscribers. Sign in to read it.");
        waitFor("the account's status", () -> pager.viewModel.hasAccess != null);
        assertFalse(Boolean.TRUE.equals(pager.viewModel.showAd.getValue()));

        pager.getTopToolbar().getMenu().performIdentifierAction(R.id.articles_next, 0);
        waitFor("the interstitial tried", () -> Boolean.TRUE.equals(pager.viewModel.showAd.getValue()));
        assertEquals(1, pager.getCurrentArticlePosition());
        waitFor("the interstitial closed after no fill", () -> ((ViewGroup) pager.findViewById(R.id.adFrame)).getChildCount() == 0
                && pager.findViewById(R.id.adFrameLayout).getVisibility() == View.GONE);
        assertTrue(shadowOf((View) pager.findViewById(R.id.adFrameLayout)).getOnTouchListener() instanceof di.AdOutsideTouchListener);
        assertEquals(View.VISIBLE, pager.getTopToolbar().getVisibility());
    }

    /**
     * Job 30's paywall on an article opened by a link: a guest gets the notice to sign in, the
     * headline and not the text; signing in with an account without access turns it into the notice
     * to subscribe (the check on sign-in, app.dispatch3.ObserverDispatcher kind 15).
     */
    @Test
    public void aReaderWithoutAccessOpeningALinkGetsThePaywall() {
        Main main = launch();
        ArticleViewController screen = openArticle(main, "42", "Harbour reopens after storm");
        List<String> shown = texts(screen.articleDetailsView);
        assertTrue(shown.toString(), shown.contains("This article is for subscribers. Sign in to read it."));
        assertTrue(shown.contains("Harbour reopens after storm"));
        assertFalse(shown.contains("The harbour of the city reopened on Monday after a week of repairs."));

        signIn(main, "anna.reader", "1001");
        waitFor("the notice to subscribe", () -> texts(screen.articleDetailsView).contains("This article is for subscribers. Subscribe to read it."));
        assertFalse(texts(screen.articleDetailsView).contains("The harbour of the city reopened on Monday after a week of repairs."));
    }

    /**
     * Job 9 from a feed card (its menu button): "Text view" opens the article's own screen with its
     * whole text (v1/articles/1).
     */
    @Test
    public void aCardsMenuTextViewOpensTheArticleAsText() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        homeCard(main, "Rain in the north").findViewById(R.id.article_flow_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu, "Text view");
        waitFor("the article screen", () -> top(main.getRouter()) instanceof ArticleViewController
                && ((ArticleViewController) top(main.getRouter())).articleDetailsView != null
                && texts(((ArticleViewController) top(main.getRouter())).articleDetailsView)
                        .contains("Heavy rain is expected in the north until Thursday; rivers are being watched."));
    }

    /**
     * Job 9 on the article screen (its toolbar's menu button) for a guest: what needs a subscription
     * is offered greyed out; Copy copies the article; Font size's larger and smaller steps move the
     * article's text size (the scale the feed's cards read too).
     */
    @Test
    public void theArticleScreensMenuCopiesTheArticleAndSetsTheFontSize() {
        Main main = launch();
        ArticleViewController screen = openArticle(main, "42", "Harbour reopens after storm");
        ListView menu = openMenu(screen);
        // No page view: the article belongs to no issue; translate needs an issue too; no vote for a guest; no listen
        // without a feed whose articles are recorded.
        assertEquals(Arrays.asList("Text view", "Comments", "Save to collection", "Share", "Copy", "Font size"), titles(menu));
        for (String paid : new String[]{"Comments", "Save to collection", "Share"}) {
            assertFalse(paid, ((ItemAdapter) menu.getAdapter().getItem(titles(menu).indexOf(paid))).enabled);
        }
        tap(menu, "Copy");
        Dialog copied = ShadowDialog.getLatestDialog();
        assertTrue(copied instanceof CopyDialog);
        assertTrue(texts(copied.getWindow().getDecorView()).contains(
                "Harbour reopens after storm\n\nThe harbour of the city reopened on Monday after a week of repairs."));
        copied.dismiss();

        tap(openMenu(screen), "Font size");
        ListView rows = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        View row = rows.getAdapter().getView(0, null, rows);
        TextView headline = findText(screen.articleDetailsView, "Harbour reopens after storm");
        row.findViewById(R.id.am_font_increase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppContext.getInstance().getReadingPrefs().getTextScale());
        assertEquals(sp(23), headline.getTextSize(), 0.01);
        row.findViewById(R.id.am_font_decrease).performClick();
        row.findViewById(R.id.am_font_decrease).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, AppContext.getInstance().getReadingPrefs().getTextScale());
        assertEquals(sp(21), headline.getTextSize(), 0.01);
    }

    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 9 for a paying reader: Comments opens the article's comment thread (comments/thread). */
    @Test
    public void aPayingReadersMenuOpensTheComments() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ArticleViewController screen = openArticle(main, "42", "Harbour reopens after storm");
        assertTrue(texts(screen.articleDetailsView).contains("The harbour of the city reopened on Monday after a week of repairs."));
        ListView menu = openMenu(screen);
        assertTrue(((ItemAdapter) menu.getAdapter().getItem(titles(menu).indexOf("Comments"))).enabled);
        tap(menu, "Comments");
        PopupWindow comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(comments.isShowing() && comments.getContentView() instanceof CommentsThreadView);
        waitFor("the thread", () -> texts(comments.getContentView()).contains("The new wall looks strong."));
        assertTrue(texts(comments.getContentView()).contains("Finally open again!"));
    }

    /**
     * Job 9 for a reader's post (an article the server gives with its post id, v1/articles/44):
     * the menu offers Edit and Delete; Edit opens the post's screen (posts/p44), Delete asks, then
     * deletes the post on the server and closes the article.
     */
    @Test
    public void aPostsMenuEditsAndDeletesThePost() throws Exception {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ArticleViewController screen = openArticle(main, "44", "My photos of the new harbour");
        ListView menu = openMenu(screen);
        assertTrue(titles(menu).toString(), titles(menu).containsAll(Arrays.asList("Edit", "Delete")));
        tap(menu, "Edit");
        waitFor("the post's screen", () -> top(main.getRouter()) instanceof app.posts.ui.Controller
                && top(main.getRouter()).getView() != null && texts(top(main.getRouter()).getView()).contains("The new harbour wall, seen from the lighthouse."));
        main.getRouter().popCurrentController();
        // Back on the article screen (its view made again: the article opened anew).
        waitFor("the article again", () -> top(main.getRouter()) == screen && screen.presenter != null
                && "My photos of the new harbour".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));

        tap(openMenu(screen), "Delete");
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the article closed", () -> top(main.getRouter()) != screen);
        java.net.HttpURLConnection gone = (java.net.HttpURLConnection) new java.net.URL(server.url() + "posts/p44").openConnection();
        assertEquals(404, gone.getResponseCode());
    }

    /** The vote menu's option {@code index} (0: like, 1: dislike), opened from the article menu's vote entry. */
    public static void voteFromTheMenu(ArticleViewController screen, int index) {
        ListView list = openMenu(screen);
        int vote = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ArticlePopup.VoteControlItem) {
                vote = i;
            }
        }
        assertTrue("no vote entry", vote >= 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list.getAdapter().getView(vote, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow votes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(votes != menu && votes.isShowing());
        ((ViewGroup) votes.getContentView()).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(votes.isShowing());
    }

    /**
     * Job 11, votes from the article menu (a signed-in reader, no subscription needed): a like is
     * counted at once and kept as the service's pending article vote; changing it to a dislike undoes
     * the like and updates that same pending vote.
     */
    @Test
    public void aSignedInReaderVotesOnTheArticleFromItsMenuAndChangesTheVote() {
        Main main = launch();
        signIn(main, "anna.reader", "1001");
        ArticleViewController screen = openArticle(main, "42", "Harbour reopens after storm");
        com.evsanor.dravino.android.core.Service service = app.ui.callbacks.ServiceLocator.getCurrentService();
        app.articles.Article article = screen.presenter.article;
        assertEquals(5, article.likes);
        assertEquals(1, article.dislikes);

        voteFromTheMenu(screen, 0);
        waitFor("the like counted", () -> article.likes == 6);
        assertEquals(1, article.myVote);
        assertEquals(1, tasks.TaskStore.getAll(service, pending.PendingTask.TYPE_ARTICLE_VOTE).size());

        voteFromTheMenu(screen, 1);
        waitFor("the vote changed", () -> article.dislikes == 2);
        assertEquals(5, article.likes);
        assertEquals(2, article.myVote);
        assertEquals(1, tasks.TaskStore.getAll(service, pending.PendingTask.TYPE_ARTICLE_VOTE).size());
    }

    /** The article screen's translate button tapped with the original shown: the picker of the languages the server has. */
    private static ii.TranslationPicker pickerOf(ArticleViewController screen, ii.TranslationPicker before) {
        screen.articleDetailsView.toolbar.findViewById(R.id.article_translate_button).performClick();
        waitFor("the translation picker", () -> screen.presenter.translationPicker != null
                && screen.presenter.translationPicker != before && screen.presenter.translationPicker.popup.isShowing());
        return screen.presenter.translationPicker;
    }

    /** A pick in the picker's list (its item click). */
    private static void pick(ii.TranslationPicker picker, int position) {
        ListView list = picker.popup.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.popup.isShowing());
    }

    private static List<String> languageNames(ii.TranslationPicker picker) {
        List<String> names = new ArrayList<>();
        for (translation.TranslationLanguages.Entry language : picker.languages) {
            names.add(language.name);
        }
        return names;
    }

    /**
     * Job 12: the article screen's translate button
     * (ArticleDetailsToolbarClickListener kind 1) offers the translations the server has
     * (v1/articles/42/translations); a pick loads that translation into the article view with its
     * "Translated into" bar and its badge, which stay when the settings (the translation question's "Settings") or the
     * article's gallery, opened by a tap on a picture, close; the button then puts the original back, its pictures'
     * captions too.
     */
    @Test
    public void theTranslateButtonShowsTheArticleInALanguageTheServerHasAndTheOriginalAgain() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ArticleViewController screen = openArticle(main, "42", "Harbour reopens after storm");
        ArticleDetailsView view = screen.articleDetailsView;
        TextView bar = view.findViewById(R.id.translated_into);
        assertEquals(View.GONE, bar.getVisibility());

        ii.TranslationPicker picker = pickerOf(screen, null);
        assertEquals(Arrays.asList("English", "Espa\u00f1ol", "Fran\u00e7ais"), languageNames(picker));
        pick(picker, 1);
        waitFor("the Spanish translation", () -> "El puerto reabre tras la tormenta".equals(String.valueOf(view.toolbar.getTitle())));
        assertTrue(texts(view).contains("El puerto de la ciudad reabri\u00f3 el lunes tras una semana de reparaciones."));
        assertEquals("Translated into Spanish", String.valueOf(bar.getText()));
        assertEquals(View.VISIBLE, view.translationBadge.getVisibility());
        // The reader hasn't answered for English -> Spanish yet: the automatic translation question, whose
        // Settings open over the article; Back: the article is still in Spanish.
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("the settings", () -> top(main.getRouter()) instanceof settings.SettingsController);
        main.onBackPressed();
        waitFor("the article again", () -> top(main.getRouter()) == screen);
        assertTrue(texts(screen.articleDetailsView).containsAll(Arrays.asList("El puerto reabre tras la tormenta", "Translated into Spanish")));
        // A picture tapped opens the gallery over the article; closed, the article is still in Spanish.
        view.mainImageView.performClick();
        waitFor("the gallery", () -> top(main.getRouter()) instanceof GalleryController && top(main.getRouter()).getView() != null);
        top(main.getRouter()).getView().findViewById(R.id.gallery_close).performClick();
        waitFor("the article again", () -> top(main.getRouter()) == screen);
        assertEquals("El puerto reabre tras la tormenta", String.valueOf(screen.articleDetailsView.toolbar.getTitle()));
        assertTrue(texts(screen.articleDetailsView).containsAll(Arrays.asList("El puerto de la ciudad reabri\u00f3 el lunes tras una semana de reparaciones.",
                "El nuevo muro del puerto", "Translated into Spanish")));

        // The badge offers the same languages (ArticleDetailsClickListener kind 1); French picked.
        view.translationBadge.performClick();
        ListView badgeList = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the badge's languages", () -> badgeList.getAdapter().getCount() == 3);
        assertEquals("Fran\u00e7ais", String.valueOf(badgeList.getAdapter().getItem(2)));
        badgeList.performItemClick(badgeList.getAdapter().getView(2, null, badgeList), 2, 2);
        waitFor("the French translation", () -> "Le port rouvre apr\u00e8s la temp\u00eate".equals(String.valueOf(view.toolbar.getTitle())));
        assertEquals("Translated into French", String.valueOf(bar.getText()));

        view.toolbar.findViewById(R.id.article_translate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbour reopens after storm", String.valueOf(view.toolbar.getTitle()));
        assertTrue(texts(view).containsAll(Arrays.asList("The harbour of the city reopened on Monday after a week of repairs.", "The new harbour wall")));
        assertEquals("The harbour after the storm", String.valueOf(view.mainImageView.getContentDescription()));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Job 12 for an article whose translations the server doesn't have (v1/articles/43/translations answers 404): no picker, the article stays. */
    @Test
    public void translationsTheServerLacksOfferNoPicker() {
        Main main = launch();
        ArticleViewController screen = openArticle(main, "43", "Night ferry returns to the island");
        screen.articleDetailsView.toolbar.findViewById(R.id.article_translate_button).performClick();
        waitFor("the failed request", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("ArticleFlowController").stream()
                .anyMatch(log -> log.msg.startsWith("Translations of 43 not loaded")));
        assertTrue(screen.presenter.translationPicker == null);
        assertEquals("Night ferry returns to the island", String.valueOf(screen.articleDetailsView.toolbar.getTitle()));
    }

    /**
     * Job 12's automatic translation question (app.articledetails.AutoTranslateListener): its
     * "Settings" opens the settings screen; a language pair already answered for is not asked again.
     */
    @Test
    public void theTranslationQuestionOpensTheSettingsAndIsAskedOncePerLanguage() {
        Main main = launch();
        signIn(main, "paul.payer", "1002");
        ArticleViewController screen = openArticle(main, "42", "Harbour reopens after storm");
        pick(pickerOf(screen, null), 1);
        waitFor("the Spanish translation", () -> "El puerto reabre tras la tormenta".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // "No": kept for English -> Spanish.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back to the original (the button), then Spanish picked again: not asked again.
        View translate = screen.articleDetailsView.toolbar.findViewById(R.id.article_translate_button);
        translate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(pickerOf(screen, screen.presenter.translationPicker), 1);
        waitFor("Spanish again", () -> "El puerto reabre tras la tormenta".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
        assertTrue(ShadowDialog.getLatestDialog() == question);

        // French is asked about; its "Settings" opens the settings.
        translate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(pickerOf(screen, screen.presenter.translationPicker), 2);
        waitFor("the French translation", () -> "Le port rouvre apr\u00e8s la temp\u00eate".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
        androidx.appcompat.app.AlertDialog frenchQuestion = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(frenchQuestion != question && frenchQuestion.isShowing());
        frenchQuestion.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(top(main.getRouter())), top(main.getRouter()) instanceof settings.SettingsController);
        // A screen of its own: its background covers the article under it.
        assertTrue(top(main.getRouter()).getView().getBackground() != null);
    }
}
