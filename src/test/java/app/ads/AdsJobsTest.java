package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;
import com.evsanor.dravino.android.oem.Main;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.article.view.ArticleJobsTest;
import app.callbacks4.MultiTask;
import app.feed.AdFormat;
import app.feed.AdPlacement;
import app.feed.AdUnit;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import kotlin.Unit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 33: with ads on in the shipped configuration, the start loads the ad units of the server's configuration
 * (get-config); the app's ad provider (BannerAdProvider, made by the start) shows them through Google Mobile Ads (a
 * stand-in answering as each test sets): the full-page ad before an issue, the banners' sizes, the interstitial cap.
 */
@RunWith(RobolectricTestRunner.class)
// By name, so that the tablet test runs last: the phone test run right after it once still read the tablet's screen.
@FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class AdsJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** Ad requests the test left unanswered end in no fill again, as for the other test classes. */
    @After
    public void noFill() {
        BaseAdView.answerRequests();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main started: the app's ad manager has loaded the server's ad units (get-config), ads being on in the shipped configuration. */
    private static Main launchWithAds() throws InterruptedException {
        return adsLoaded(launch());
    }

    /** {@code main} once the app's ad manager has loaded the server's ad units. */
    private static Main adsLoaded(Main main) throws InterruptedException {
        waitFor(() -> AppContext.instance().adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL) != null);
        assertNotNull("the ad configuration did not load", AppContext.instance().adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL));
        return main;
    }

    /** The ad page on Main's screen, if one is there. */
    private static AdFragment adPage(Main main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AdFragment) return (AdFragment) fragment;
        }
        return null;
    }

    /** Daily Courier's latest issue (get-latest-issue-info) in the library, opened from the library tab: its screen, then "Open". */
    private static void openFromLibrary(Main main) throws Exception {
        // The download service the opened issue's download binds to.
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(null));
        new NewspaperXmlParser(AppContext.get().myLibrary).parse((String) new MultiTask(
                Collections.singletonList(new CatalogItem("dailycourier", "Daily Courier")), ServiceLocator.current()).call());
        main.findViewById(R.id.tab_my_library).performClick();
        idle();
        RecyclerView list = top(main.getRouter()).getView().findViewById(R.id.my_library_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0);
            if (((TextView) row).getText().toString().startsWith("Daily Courier")) row.performClick();
        }
        idle();
        ((ViewGroup) top(main.getRouter()).getView()).getChildAt(1).performClick();
        idle();
    }

    /** The reader was started on the Daily Courier issue. */
    private static void assertReaderOpened(Main main) {
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(NewspaperView.class.getName(), reader.getComponent().getClassName());
        assertEquals("20240301000000000001", reader.getStringExtra("issue_id"));
    }

    /**
     * An issue opened from the library tab by a reader without access: the full-page ad (the server's interstitial
     * unit, tried at its sizes until one fills) comes first; a tap on the page around it opens the issue in the
     * reader and the page goes.
     */
    @Test
    public void anIssueOpenedWithoutAccessShowsTheAdPageFirstThenOpens() throws Exception {
        Main main = launchWithAds();
        BaseAdView.answerRequests(false, true, true);
        openFromLibrary(main);

        AdFragment page = adPage(main);
        assertNotNull(page);
        AdManagerAdView adView = (AdManagerAdView) ((ViewGroup) page.rootView.findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals("/1234/article_interstitial", adView.getAdUnitId());
        assertEquals(Arrays.asList("320x480", "300x250", "300x250"), adView.getRequestedSizes());
        assertEquals(View.VISIBLE, page.rootView.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        page.rootView.performClick();
        idle();
        assertReaderOpened(main);
        assertNull(adPage(main));
    }

    /** The ad page made again as the device turns (Main made again) still opens its issue when it closes, and goes. */
    @Test
    public void anAdPageMadeAgainAsTheDeviceTurnsStillOpensItsIssue() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> controller = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class));
        idle();
        testing.AppUnderTest.acceptConsent(controller.get());
        adsLoaded(controller.get());
        BaseAdView.answerRequests(false, true, true);
        openFromLibrary(controller.get());
        assertNotNull(adPage(controller.get()));

        controller.recreate();
        idle();
        Main main = controller.get();
        AdFragment page = adPage(main);
        if (page != null) {
            page.rootView.performClick();
            idle();
        }
        assertReaderOpened(main);
        assertNull(adPage(main));
    }

    /** A reader whose account has access (paul.payer, signed in through the start's prompt) opens the issue with no ad page. */
    @Test
    public void aReaderWithAccessOpensTheIssueWithoutAnAd() throws Exception {
        Main main = launchWithAds();
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        // An ad would fill, were one asked for.
        BaseAdView.answerRequests(true, true);
        openFromLibrary(main);
        assertNull(adPage(main));
        assertReaderOpened(main);
    }

    @Test
    public void anArticleBannerOnAPhoneFallsBackThroughItsSizesThenFails() throws Exception {
        Main main = launchWithAds();
        BaseAdView.answerRequests();
        AdUnit inline = AppContext.instance().adManager.findAd(AdPlacement.ARTICLE, AdFormat.INLINE);
        assertNotNull(inline);
        List<String> sizes = new ArrayList<>();
        boolean[] failed = new boolean[1];
        View view = AppContext.instance().adProvider.createBannerView(main, inline,
                (w, h) -> { sizes.add(w + "x" + h); return Unit.INSTANCE; },
                () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                () -> { failed[0] = true; return Unit.INSTANCE; });
        idle();

        assertEquals(Arrays.asList("300x250", "320x100", "320x50", "320x50"), sizes);
        assertEquals(sizes, ((AdManagerAdView) view).getRequestedSizes());
        assertTrue(failed[0]);
    }

    /** Requests a banner for {@code unit} with every request unfilled: the sizes tried, in order. */
    private static List<String> unfilledBannerSizes(Main main, AdUnit unit) {
        BaseAdView.answerRequests();
        List<String> sizes = new ArrayList<>();
        AppContext.instance().adProvider.createBannerView(main, unit,
                (w, h) -> { sizes.add(w + "x" + h); return Unit.INSTANCE; },
                () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        idle();
        return sizes;
    }

    @Test
    public void onAPhoneOtherBannersTryTheSmallSizes() throws Exception {
        Main main = launchWithAds();
        AdUnit home = AppContext.instance().adManager.findAd(AdPlacement.OTHER, AdFormat.BANNER);
        assertEquals(Arrays.asList("320x100", "320x50", "320x50"), unfilledBannerSizes(main, home));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void onATabletBannersTryTheLargeSizesAndEndOnTheLeaderboard() throws Exception {
        Main main = launchWithAds();
        AdUnit home = AppContext.instance().adManager.findAd(AdPlacement.OTHER, AdFormat.BANNER);
        assertEquals(Arrays.asList("728x90", "468x60", "320x100", "320x50", "728x90"), unfilledBannerSizes(main, home));
        AdUnit inline = AppContext.instance().adManager.findAd(AdPlacement.ARTICLE, AdFormat.INLINE);
        assertEquals(Arrays.asList("300x250", "728x90", "468x60", "320x100", "320x50", "728x90"), unfilledBannerSizes(main, inline));
    }

    @Test
    public void interstitialsComeAfterTheFirstUnitsThenEveryIntervalUpToTheSessionCap() throws Exception {
        Main main = launchWithAds();
        BannerAdProvider provider = (BannerAdProvider) AppContext.instance().adProvider;
        assertFalse(provider.shouldShowInterstitial());
        provider.loadInterstitialConfig();
        AdUnit.InterstitialAdUnit unit = provider.interstitialConfig;
        assertEquals(2, unit.startAfter);

        provider.trackAdUnit("a");
        provider.trackAdUnit("a");
        assertFalse(provider.shouldShowInterstitial());
        provider.trackAdUnit("b");
        assertTrue(provider.shouldShowInterstitial());
        show(main, provider, unit);

        provider.trackAdUnit("c");
        provider.trackAdUnit("d");
        assertFalse(provider.shouldShowInterstitial());
        provider.trackAdUnit("e");
        assertTrue(provider.shouldShowInterstitial());
        show(main, provider, unit);

        provider.trackAdUnit("f");
        provider.trackAdUnit("g");
        provider.trackAdUnit("h");
        assertFalse(provider.shouldShowInterstitial());
        assertEquals(2, provider.interstitialsShown);
    }

    /** An article counted before the interstitial shown (the reader goes back to it) brings no second one at once. */
    @Test
    public void anArticleSeenAgainAfterAnInterstitialBringsNoOtherAtOnce() throws Exception {
        Main main = launchWithAds();
        BannerAdProvider provider = (BannerAdProvider) AppContext.instance().adProvider;
        provider.loadInterstitialConfig();
        provider.trackAdUnit("a");
        provider.trackAdUnit("b");
        assertTrue(provider.shouldShowInterstitial());
        show(main, provider, provider.interstitialConfig);

        provider.trackAdUnit("a");
        assertFalse(provider.shouldShowInterstitial());
        assertEquals(1, provider.interstitialsShown);
    }

    private static void show(Main main, BannerAdProvider provider, AdUnit.InterstitialAdUnit unit) {
        BaseAdView.answerRequests(true, true);
        provider.createInterstitialView(main, unit, (w, h) -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        idle();
    }
}
