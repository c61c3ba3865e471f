/*
 * Drives load retries for an interstitial unit's view over the unit's configured sizes, then shows
 * the view in two phases. Each failure pops the next size and reloads. Once the queue is empty, a
 * final 320x480 try is made with the shared handled flag set, and a failure after that calls
 * failAction. On the first success the listener counts an interstitial on the provider, calls
 * preLoadAction, swaps in FallbackReadyListener and loads again, so readyAction fires only when
 * that second load succeeds.
 */
package app.ads;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Ref.BooleanRef;

import app.feed.AdFormat;
import app.feed.AdUnit.InterstitialAdUnit;

import com.google.android.gms.ads.AdRequest;

import com.evsanor.dravino.android.core.utils.Logger;

import kotlin.Pair;
import kotlin.Unit;

public final class FallbackAdListener extends com.google.android.gms.ads.AdListener {
    public final InterstitialAdUnit item;

    public final BannerAdProvider provider;

    public final kotlin.jvm.functions.Function0<Unit> preLoadAction;

    public final AdManagerAdView adView;

    public final kotlin.jvm.functions.Function0<Unit> readyAction;

    public final BooleanRef handled;

    /**
     * This is the same queue object the provider built, so popping here removes the size for every
     * later failure too.
     */
    public final ArrayDeque<Pair<Integer, Integer>> deque;

    public final kotlin.jvm.functions.Function0<Unit> failAction;

    public FallbackAdListener(InterstitialAdUnit item, BannerAdProvider provider, kotlin.jvm.functions.Function0<Unit> preLoadAction, AdManagerAdView adView, kotlin.jvm.functions.Function0<Unit> readyAction, BooleanRef handled, ArrayDeque<Pair<Integer, Integer>> deque, kotlin.jvm.functions.Function0<Unit> failAction) {
        super();
        this.item = item;
        this.provider = provider;
        this.preLoadAction = preLoadAction;
        this.adView = adView;
        this.readyAction = readyAction;
        this.handled = handled;
        this.deque = deque;
        this.failAction = failAction;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Logger.log("Ads", adError.toString());

        // Example: sizes [(300,250)] start at 300x250 and leave the queue empty. The first failure
        // tries 320x480 with handled set, and the second calls failAction.
        if (!this.handled.element) {
            AdManagerAdView view = this.adView;
            AdSize adSize;
            // Retry with the next configured size; once none are left, fall back to 320x480 for the last try.
            if (!this.deque.isEmpty()) {
                Pair size = this.deque.pop();
                adSize = new AdSize(((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue());
            } else {
                this.handled.element = true;
                adSize = new AdSize(320, 480);
            }

            // Unlike PrimaryAdListener, this makes no size callback, so the caller keeps the size
            // reported at creation.
            view.setAdSizes(adSize);
            BaseAdView requestView = this.adView;
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = adBuilder.build();
            requestView.loadAd(adRequest);
        } else {
            this.failAction.invoke();
        }
    }

    @Override
    public void onAdLoaded() {
        // Counted on the first successful load, before the ready reload, so shouldShowInterstitial
        // sees it right away.
        if (this.item.format == AdFormat.INTERSTITIAL) {
            this.provider.interstitialsShown++;
        }

        this.preLoadAction.invoke();
        // The listener is replaced before reloading, so the next load's result bypasses this retry
        // logic; the new listener reacts only to success.
        this.adView.setAdListener(new FallbackReadyListener(this.readyAction));
        BaseAdView requestView = this.adView;
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        requestView.loadAd(adRequest);
    }
}
