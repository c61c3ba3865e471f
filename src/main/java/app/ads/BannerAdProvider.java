/*
 * Builds Google ad-manager banner and interstitial views that retry with other sizes when a load
 * fails, and decides when an interstitial is due. Each create method pops the first candidate size
 * and reports it through onAdSize. It then hands the remaining size queue and a shared handled
 * flag to a listener, which walks the queue on each failure. trackAdUnit counts distinct unit ids,
 * and the interstitial listener increments interstitialsShown. shouldShowInterstitial compares
 * both counters with the config that loadInterstitialConfig stores.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ui.Dimens;

import adproviders.AdProvider;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.BooleanRef;

import app.injection.AppContext;

import com.google.android.gms.ads.AdRequest;

import kotlin.collections.CollectionsKt;

import app.feed.AdFormat;
import app.feed.AdPlacement;
import app.feed.AdUnit;
import app.feed.AdUnit.InterstitialAdUnit;

import kotlin.Pair;
import kotlin.Unit;

public final class BannerAdProvider implements AdProvider {
    /**
     * Each candidate list runs from largest to smallest; the first entry is tried first, and each
     * later one only after a load failure.
     */
    public final List<AdSize> smallSizes = CollectionsKt.listOf(new AdSize[]{
            new AdSize(320, 100),
            new AdSize(320, 50)});

    public final List<AdSize> largeSizes = CollectionsKt.listOf(new AdSize[]{
            new AdSize(728, 90),
            new AdSize(468, 60),
            new AdSize(320, 100),
            new AdSize(320, 50)});

    public final List<AdSize> rectangleSizes = CollectionsKt.listOf(new AdSize[]{
            new AdSize(300, 250),
            new AdSize(320, 100),
            new AdSize(320, 50)});

    public final List<AdSize> allSizes = CollectionsKt.listOf(new AdSize[]{
            new AdSize(300, 250),
            new AdSize(728, 90),
            new AdSize(468, 60),
            new AdSize(320, 100),
            new AdSize(320, 50)});

    /**
     * PrimaryAdListener uses these fixed sizes once its queue is empty: inlineSize on phones,
     * leaderboardSize on tablets.
     */
    public final AdSize inlineSize = new AdSize(320, 50);
    public final AdSize leaderboardSize = new AdSize(728, 90);

    /**
     * uniqueUnitCount stays equal to the size of this set, because trackAdUnit is the only place
     * that changes either of them, and it changes both together.
     */
    public final Set<String> trackedUnitIds = new LinkedHashSet<>();
    /**
     * FallbackAdListener increments this when an interstitial-format unit loads;
     * shouldShowInterstitial caps it against maxShows.
     */
    public int interstitialsShown;

    public InterstitialAdUnit interstitialConfig;
    public int uniqueUnitCount;

    public BannerAdProvider(Context context) {}

    @Override
    public boolean loadInterstitialConfig() {
        // Only the first non-null config found is kept, and later calls never replace it. The
        // method returns true whether or not a config was found.
        InterstitialAdUnit ad = (InterstitialAdUnit) AppContext.get().adManager.findAd(AdPlacement.ARTICLE, AdFormat.INTERSTITIAL);

        if (ad != null && interstitialConfig == null) {
            interstitialConfig = ad;
        }

        return true;
    }

    @Override
    public void trackAdUnit(String id) {
        // Repeated ids are ignored, so each unit counts once toward the interstitial schedule.
        if (!trackedUnitIds.contains(id)) {
            trackedUnitIds.add(id);
            uniqueUnitCount++;
        }
    }

    @Override
    public View createBannerView(Context context, AdUnit item, Function2<? super Integer, ? super Integer, Unit> onAdSize, kotlin.jvm.functions.Function0<Unit> onPreLoadAction, kotlin.jvm.functions.Function0<Unit> onReadyAction, kotlin.jvm.functions.Function0<Unit> onFailAction) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(item.adUnitId);
        // Tablets get the large lists and phones the small ones, and an inline unit in an article
        // also allows the 300x250 rectangle. For example, a phone banner that is not inline gets
        // [320x100, 320x50].
        ArrayDeque adSizes = new ArrayDeque(Dimens.isTablet()
                ? (item.format == AdFormat.INLINE && item.placement == AdPlacement.ARTICLE
                    ? this.allSizes
                    : this.largeSizes)
                : (item.format == AdFormat.INLINE && item.placement == AdPlacement.ARTICLE
                    ? this.rectangleSizes
                    : this.smallSizes));

        // Shared with the listener, which sets it once the queue is exhausted and the last
        // fallback size is being tried.
        BooleanRef handled = new BooleanRef();
        AdSize futureSize = (AdSize) adSizes.pop();

        adView.setAdSizes(futureSize);
        // The caller learns the size before the load starts, so it can size its container up
        // front.
        onAdSize.invoke(futureSize.getWidth(), futureSize.getHeight());
        adView.setAdListener(new PrimaryAdListener(onPreLoadAction, adView, onReadyAction, handled, adSizes, this, onFailAction, onAdSize));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Every request here and in the listeners' retries is built the same way, with the same
        // test device id.
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();

        adView.loadAd(adRequest);
        return adView;
    }

    @Override
    public View createInterstitialView(Context context, InterstitialAdUnit item, Function2<? super Integer, ? super Integer, Unit> onAdSize, kotlin.jvm.functions.Function0<Unit> onPreLoadAction, kotlin.jvm.functions.Function0<Unit> onReadyAction, kotlin.jvm.functions.Function0<Unit> onFailAction) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(item.adUnitId);

        // Sizes come from the unit as width/height pairs; if there are none, 320x480 is used
        // straight away.
        ArrayDeque adSizes = new ArrayDeque(item.sizes);
        BooleanRef handled = new BooleanRef();
        AdSize adSize;
        if (!adSizes.isEmpty()) {
            Pair size = (Pair) adSizes.pop();
            adSize = new AdSize(((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue());
        } else {
            adSize = new AdSize(320, 480);
        }

        adView.setAdSizes(adSize);
        onAdSize.invoke(adSize.getWidth(), adSize.getHeight());
        adView.setAdListener(new FallbackAdListener(item, this, onPreLoadAction, adView, onReadyAction, handled, adSizes, onFailAction));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
        return adView;
    }

    /**
     * For example, with startAfter 3, interval 2 and maxShows 3: the first interstitial shows at 3
     * units. The second needs uniqueUnitCount minus 3 to be at least 2 and even, so it shows at 5
     * units, the third at 7, and none after that.
     */
    @Override
    public boolean shouldShowInterstitial() {
        // With no config the limit is 0, so the method returns false before the interval
        // arithmetic runs.
        if (interstitialsShown >= (interstitialConfig == null ? 0 : interstitialConfig.maxShows)) {
            return false;
        }
        // The first interstitial comes after startAfter units, the next ones every interval units.
        return (0 == interstitialsShown ? uniqueUnitCount == (interstitialConfig == null ? 0 : interstitialConfig.startAfter) : (uniqueUnitCount - (interstitialConfig == null ? 0 : interstitialConfig.startAfter)) >= interstitialsShown * (interstitialConfig == null ? 0 : interstitialConfig.interval) && (uniqueUnitCount - (interstitialConfig == null ? 0 : interstitialConfig.startAfter)) % (interstitialConfig == null ? 0 : interstitialConfig.interval) == 0);
    }
}
