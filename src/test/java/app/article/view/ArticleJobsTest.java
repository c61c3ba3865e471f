package app.article.view;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyDialog;
import com.icck.Elespectador.R;

import menu.ItemAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reading an article from the program's start: the article view (job 8), its menu (job 9). */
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
        long end = System.currentTimeMillis() + 10_000;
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
    }

    private static Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** The start's home (try for free), then the deep link ?article_id=42: the article screen shows the article the server has. */
    static ArticleViewController openArticle42(Main main) {
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        main.handleIntentData(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/open?article_id=42")));
        waitFor("the article screen", () -> top(main.getRouter()) instanceof ArticleViewController);
        ArticleViewController screen = (ArticleViewController) top(main.getRouter());
        waitFor("the loaded article", () -> screen.articleDetailsView != null && screen.articleDetailsView.toolbar != null
                && "Harbour reopens after storm".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
        return screen;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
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

    @Test
    public void deepLinkOpensTheArticleScreenWithTheWholeArticle() {
        Main main = launch();
        ArticleViewController screen = openArticle42(main);

        assertEquals("42", screen.article.getId());
        List<String> shown = texts(screen.articleDetailsView);
        assertTrue(shown.toString(), shown.contains("City"));
        assertTrue(shown.toString(), shown.contains("Harbour reopens after storm"));
        assertTrue(shown.toString(), shown.contains("The harbour of the city reopened on Monday after a week of repairs."));
        assertTrue(shown.toString(), shown.contains("Ana Ruiz \u00b7 2026-12-14"));
    }

    @Test
    public void articleMenuOffersItsEntriesBehindTheSubscriptionAndCopiesTheArticle() {
        Main main = launch();
        ArticleViewController screen = openArticle42(main);

        // A long press on the article (ArticleModeListener.onArticleLongClick) asks for its menu.
        screen.presenter.showArticleMenu(screen.presenter.article);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof ArticlePopup);
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        List<String> titles = new ArrayList<>();
        List<ItemAdapter> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ItemAdapter item = (ItemAdapter) list.getAdapter().getItem(i);
            items.add(item);
            titles.add(item.title);
        }
        // No page view: the article belongs to no issue; translate needs an issue too.
        assertEquals(java.util.Arrays.asList("Text view", "Comments", "Save to collection", "Listen", "Share", "Copy", "Font size"), titles);
        // The billing stand-in answers unpaid: what needs a subscription stays off.
        assertFalse(items.get(titles.indexOf("Comments")).enabled);
        assertFalse(items.get(titles.indexOf("Save to collection")).enabled);
        assertFalse(items.get(titles.indexOf("Share")).enabled);
        assertTrue(items.get(titles.indexOf("Copy")).enabled);

        // Comments (job 11) for the unpaid reader: the entry is greyed out and a tap on it does nothing.
        list.getAdapter().getView(titles.indexOf("Comments"), null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        assertTrue(top(main.getRouter()) == screen);

        View copyRow = list.getAdapter().getView(titles.indexOf("Copy"), null, list);
        copyRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CopyDialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(
                "Harbour reopens after storm\n\nThe harbour of the city reopened on Monday after a week of repairs."));
        dialog.dismiss();

        // "Text view" (offered to everyone): the article screen already shows the text, the menu just closes.
        screen.presenter.showArticleMenu(screen.presenter.article);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView againList = (ListView) again.getContentView();
        againList.getAdapter().getView(titles.indexOf("Text view"), null, againList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertTrue(top(main.getRouter()) == screen);
    }

    /**
     * The "more" tab's account screen, its About entry: the about screen with the links the app's
     * configuration gives, the version, and after three quick taps developer mode and the settings.
     */
    @Test
    public void aboutScreenShowsLinksAndVersionAndTurnsOnDeveloperMode() {
        app.config.AppConfig config = app.injection.AppContext.getInstance().getConfig();
        // A link the configuration leaves out: its button is hidden.
        config.socialLinks.twitter = null;
        app.debug.DebugFlags.enabled = false;
        Main main = launch();
        AboutFragment about = openAbout(main);
        View view = about.getView();

        assertEquals("1.0", String.valueOf(((TextView) view.findViewById(R.id.version)).getText()));
        assertEquals(View.GONE, view.findViewById(R.id.button_twitter).getVisibility());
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
     * An article opened from a list (the collection feed's click: the navigator's showArticle with the
     * row's action) pages in the articles screen; the reader has no access, so the interstitial ad
     * of the article placement is tried, and the ads stand-in's "no fill" closes it again.
     */
    @Test
    public void articlesScreenPagesTheArticleAndRunsTheInterstitialCycle() {
        Main main = launch();
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        app.injection.AppContext appContext = app.injection.AppContext.getInstance();
        // The article placement's interstitial, as the get-config command's ads give it (adloading.PlacementLoader).
        appContext.adManager.placements.onNext(java.util.Collections.singletonMap(app.feed.AdPlacement.ARTICLE,
                java.util.Collections.singletonList(new app.feed.AdUnit.InterstitialAdUnit("/1/article-interstitial",
                        app.feed.AdPlacement.ARTICLE, app.feed.AdFormat.INTERSTITIAL, 0, 1, 3,
                        java.util.Collections.singletonList(new kotlin.Pair<>(320, 480))))));
        app.articles.Article article = app.callbacks4.ArticleRequests.getArticle(
                app.ui.callbacks.ServiceLocator.getCurrentService(), "42").blockingGet();

        appContext.getRouter().showArticle(main.getRouter(), article, new app.articles.ArticleAction(article, null, null) {
                    @Override
                    public void execute() {
                    }
                },
                null, null, null, null, null);
        waitFor("the articles screen", () -> top(main.getRouter()) instanceof ArticlesHolder
                && ((ArticlesHolder) top(main.getRouter())).articlesView != null);
        com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView pager = ((ArticlesHolder) top(main.getRouter())).articlesView;
        waitFor("the article paged", () -> pager.getCurrentArticle() == article);
        assertFalse(pager.hasPrevious);
        assertFalse(pager.hasNext);
        // Next (di.ArticleNavClickListener kind 0) has no article to go to.
        new di.ArticleNavClickListener(pager, 0).onClick(pager);
        assertEquals(0, pager.getCurrentArticlePosition());

        android.view.ViewGroup adFrame = pager.findViewById(R.id.adFrame);
        waitFor("the interstitial tried", () -> Boolean.TRUE.equals(pager.viewModel.showAd.getValue()));
        waitFor("the interstitial closed after no fill", () -> adFrame.getChildCount() == 0
                && pager.findViewById(R.id.adFrameLayout).getVisibility() == View.GONE);
        // The ad was asked for: the observer set the outside taps to close it.
        assertTrue(shadowOf((View) pager.findViewById(R.id.adFrameLayout)).getOnTouchListener() instanceof di.AdOutsideTouchListener);
        assertEquals(View.VISIBLE, pager.getTopToolbar().getVisibility());
        assertEquals(View.VISIBLE, pager.bottomToolbar.getVisibility());
    }

    /**
     * Articles opened from a list (a search row's click): the one the server has (43) shows its whole text and
     * its menu copies it; the one it doesn't have (v1/articles/{id} answers 404) keeps what it was opened with.
     */
    @Test
    public void articleTheServerLacksKeepsTheScreenAsOpened() throws Exception {
        Main main = launch();
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        app.articles.Article ferry = new app.articles.Article("43", "k43");
        ferry.title = new app.articles.Headline("Ferry");
        app.injection.AppContext.getInstance().getRouter().openArticles(java.util.Collections.singletonList(ferry));
        waitFor("the article screen of 43", () -> top(main.getRouter()) instanceof ArticleViewController);
        ArticleViewController ferryScreen = (ArticleViewController) top(main.getRouter());
        waitFor("the whole article 43", () -> ferryScreen.articleDetailsView != null
                && "Night ferry returns to the island".equals(String.valueOf(ferryScreen.articleDetailsView.toolbar.getTitle())));
        assertTrue(texts(ferryScreen.articleDetailsView).contains("Luis Mora \u00b7 2026-12-15"));
        ferryScreen.presenter.showArticleMenu(ferryScreen.presenter.article);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        int copy = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Copy".equals(((ItemAdapter) list.getAdapter().getItem(i)).title)) {
                copy = i;
            }
        }
        list.getAdapter().getView(copy, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog copied = ShadowDialog.getLatestDialog();
        assertTrue(copied instanceof CopyDialog);
        assertTrue(texts(copied.getWindow().getDecorView()).contains(
                "Night ferry returns to the island\n\nThe night ferry to the island runs again from Friday, twice a week."));
        copied.dismiss();

        app.articles.Article missing = new app.articles.Article("77", "k77");
        missing.title = new app.articles.Headline("Kept title");
        // A search result's click (SearchView's rows) opens the article this way.
        app.injection.AppContext.getInstance().getRouter().openArticles(java.util.Collections.singletonList(missing));
        waitFor("the article screen", () -> top(main.getRouter()) instanceof ArticleViewController && top(main.getRouter()) != ferryScreen);
        ArticleViewController screen = (ArticleViewController) top(main.getRouter());
        waitFor("the failed load", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("ArticleFlowController").stream()
                .anyMatch(log -> log.msg.startsWith("Article 77 not loaded")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.presenter.article == missing);
        assertEquals("Kept title", String.valueOf(screen.articleDetailsView.toolbar.getTitle()));
    }

    private static List<String> languageNames(ii.TranslationPicker picker) {
        List<String> names = new ArrayList<>();
        for (translation.TranslationLanguages.Entry language : picker.languages) {
            names.add(language.name);
        }
        return names;
    }

    /** The screen's translate request: the languages the server has for article 42, after its own, in a picker under the toolbar. */
    private static ii.TranslationPicker showTranslations(ArticleViewController screen, ii.TranslationPicker before) {
        screen.presenter.showTranslationPicker(screen.articleDetailsView.toolbar);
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

    /**
     * Job 12: the article's translation. The screen's translate request (what the menu's Translate entry,
     * offered with premium for an article of an issue, asks of its host) lists the translations the server
     * has (v1/articles/42/translations); a pick (app.ui.callbacks.DispatchingCallback kind 5) loads that
     * translation (v1/articles/42/translations/{code}) into the article view (app.callback.BoundCallback
     * kind 17) with its "Translated into" bar, and asks once per language pair about translating
     * automatically (AutoTranslateDialog with app.articledetails.AutoTranslateListener); the article's own
     * language puts the original back.
     */
    @Test
    public void translationShowsTheArticleInEachLanguageTheServerHasAndTheOriginalAgain() {
        Main main = launch();
        ArticleViewController screen = openArticle42(main);
        com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView view = screen.articleDetailsView;
        TextView bar = view.findViewById(R.id.translated_into);
        assertEquals(View.GONE, bar.getVisibility());

        ii.TranslationPicker picker = showTranslations(screen, null);
        assertEquals(java.util.Arrays.asList("English", "Espa\u00f1ol", "Fran\u00e7ais"), languageNames(picker));
        pick(picker, 1);
        waitFor("the Spanish translation", () -> "El puerto reabre tras la tormenta".equals(String.valueOf(view.toolbar.getTitle())));
        List<String> shown = texts(view);
        assertTrue(shown.toString(), shown.contains("El puerto de la ciudad reabri\u00f3 el lunes tras una semana de reparaciones."));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Translated into Spanish", String.valueOf(bar.getText()));
        assertTrue(view.translationCache.containsKey(new kotlin.Pair<>("42", "es")));
        // The reader hasn't answered for English -> Spanish yet: the automatic translation question.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question instanceof androidx.appcompat.app.AlertDialog || question instanceof android.app.AlertDialog);
        assertTrue(question.isShowing());
        question.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        ii.TranslationPicker second = showTranslations(screen, picker);
        pick(second, 2);
        waitFor("the French translation", () -> "Le port rouvre apr\u00e8s la temp\u00eate".equals(String.valueOf(view.toolbar.getTitle())));
        assertEquals("Translated into French", String.valueOf(bar.getText()));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        ii.TranslationPicker third = showTranslations(screen, second);
        pick(third, 0);
        assertEquals("Harbour reopens after storm", String.valueOf(view.toolbar.getTitle()));
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(screen.presenter.article.title.text.equals("Harbour reopens after storm"));
    }

    /** An article whose translations the server doesn't have (v1/articles/77/translations answers 404): no picker, the article stays. */
    @Test
    public void translationsTheServerLacksOfferNoPicker() {
        Main main = launch();
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        app.articles.Article missing = new app.articles.Article("77", "k77");
        missing.title = new app.articles.Headline("Kept title");
        missing.languageIso = "en";
        app.injection.AppContext.getInstance().getRouter().openArticles(java.util.Collections.singletonList(missing));
        waitFor("the article screen", () -> top(main.getRouter()) instanceof ArticleViewController);
        ArticleViewController screen = (ArticleViewController) top(main.getRouter());
        waitFor("the article view", () -> screen.presenter != null && screen.articleDetailsView != null);
        screen.presenter.showTranslationPicker(screen.articleDetailsView.toolbar);
        waitFor("the failed request", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("ArticleFlowController").stream()
                .anyMatch(log -> log.msg.startsWith("Translations of 77 not loaded")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.presenter.translationPicker == null);
        assertEquals("Kept title", String.valueOf(screen.articleDetailsView.toolbar.getTitle()));
    }

    /** The vote menu's option {@code index} (0: like, 1: dislike), opened from the article menu's vote entry. */
    private static void voteFromTheMenu(ArticleViewController screen, int index) {
        screen.presenter.showArticleMenu(screen.presenter.article);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) menu.getContentView();
        int vote = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ArticlePopup.VoteControlItem) {
                vote = i;
            }
        }
        assertTrue("no vote entry", vote >= 0);
        list.getAdapter().getView(vote, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow votes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(votes != menu && votes.isShowing());
        ((android.view.ViewGroup) votes.getContentView()).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(votes.isShowing());
    }

    /**
     * Job 11, votes from the article menu (no subscription needed, a signed-in reader): "Rate this article" opens the
     * vote menu with the article's counts; a like is counted at once and kept as the service's pending article vote;
     * changing it to a dislike undoes the like and updates that same pending vote.
     */
    @Test
    public void aSignedInReaderVotesOnTheArticleFromItsMenuAndChangesTheVote() throws Exception {
        Main main = launch();
        com.evsanor.dravino.android.core.Service service = new com.evsanor.dravino.android.core.auth.Authorizer(
                app.injection.AppContext.getInstance().getServiceRepository()).signIn((com.evsanor.dravino.android.core.Service) null, "anna.reader", null);
        app.ui.callbacks.ServiceLocator.setCurrentService(service);
        try {
            ArticleViewController screen = openArticle42(main);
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
        } finally {
            app.ui.callbacks.ServiceLocator.setCurrentService(null);
            app.ui.callbacks.ServiceLocator.setDefaultService(null);
        }
    }

    /**
     * Job 12 for a signed-in reader: the automatic translation question offers the settings
     * (app.articledetails.AutoTranslateListener), which open on the article screen's router; a language
     * already answered for is not asked about again.
     */
    @Test
    public void aSignedInReadersTranslationQuestionOpensTheSettingsAndIsAskedOncePerLanguage() throws Exception {
        Main main = launch();
        com.evsanor.dravino.android.core.Service service = new com.evsanor.dravino.android.core.auth.Authorizer(
                app.injection.AppContext.getInstance().getServiceRepository()).signIn((com.evsanor.dravino.android.core.Service) null, "anna.reader", null);
        app.ui.callbacks.ServiceLocator.setCurrentService(service);
        try {
            ArticleViewController screen = openArticle42(main);
            ii.TranslationPicker picker = showTranslations(screen, null);
            pick(picker, 1);
            waitFor("the Spanish translation", () -> "El puerto reabre tras la tormenta".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
            androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(question.isShowing());
            // "No": kept for English -> Spanish, so the next pick of Spanish doesn't ask.
            question.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ii.TranslationPicker french = showTranslations(screen, picker);
            pick(french, 2);
            waitFor("the French translation", () -> "Le port rouvre apr\u00e8s la temp\u00eate".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
            androidx.appcompat.app.AlertDialog frenchQuestion = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(frenchQuestion != question && frenchQuestion.isShowing());
            assertEquals("Settings", String.valueOf(frenchQuestion.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).getText()));
            frenchQuestion.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Controller settings = top(main.getRouter());
            assertTrue(String.valueOf(settings), settings != null
                    && app.injection.AppContext.getInstance().getNavigator().navigation.getSettingsClass().isInstance(settings));
            main.getRouter().popController(settings);
            shadowOf(Looper.getMainLooper()).idle();
            // Back on the article screen (its view made again: the article opened anew, in English).
            waitFor("the article again", () -> top(main.getRouter()) == screen && screen.presenter != null
                    && "Harbour reopens after storm".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));

            ii.TranslationPicker again = showTranslations(screen, french);
            pick(again, 1);
            waitFor("Spanish again", () -> "El puerto reabre tras la tormenta".equals(String.valueOf(screen.articleDetailsView.toolbar.getTitle())));
            assertTrue(ShadowDialog.getLatestDialog() == frenchQuestion);
        } finally {
            app.ui.callbacks.ServiceLocator.setCurrentService(null);
            app.ui.callbacks.ServiceLocator.setDefaultService(null);
        }
    }
}
