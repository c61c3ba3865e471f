package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.dravino.android.oem.Main;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.feed.AdFormat;
import app.feed.AdManager;
import app.feed.AdPlacement;
import app.feed.AdUnit;
import app.injection.AppContext;
import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 33: the app's ad provider (BannerAdProvider, made by the start) shows the ad units of the server's
 * configuration (get-config) through Google Mobile Ads (a stand-in answering as each test sets).
 */
@RunWith(RobolectricTestRunner.class)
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main started with ads on: the ad manager (made as the start makes it) has loaded the server's units. */
    private static Main launchWithAds() throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        AppContext app = AppContext.instance();
        app.appConfiguration().features.adsEnabled = true;
        app.adManager = new AdManager(main, app.appConfiguration(), app.getServiceManager());
        long end = System.currentTimeMillis() + 10_000;
        while (app.adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL) == null) {
            assertTrue("the ad configuration did not load", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return main;
    }

    @Test
    public void theInterstitialPageTriesTheServersSizesUntilAnAdFills() throws Exception {
        Main main = launchWithAds();
        BaseAdView.answerRequests(false, true, true);
        AdFragment page = new AdFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();

        AdManagerAdView adView = (AdManagerAdView) ((ViewGroup) page.rootView.findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals("/1234/article_interstitial", adView.getAdUnitId());
        assertEquals(Arrays.asList("320x480", "300x250", "300x250"), adView.getRequestedSizes());
        assertEquals(View.VISIBLE, page.rootView.getVisibility());
        assertEquals(1, ((BannerAdProvider) AppContext.instance().adProvider).interstitialsShown);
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

    private static void show(Main main, BannerAdProvider provider, AdUnit.InterstitialAdUnit unit) {
        BaseAdView.answerRequests(true, true);
        provider.createInterstitialView(main, unit, (w, h) -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        idle();
    }
}
