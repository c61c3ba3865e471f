/*
 * Retries a banner view's load over its candidate size queue, then finishes in two load phases.
 * Each failure pops the next size, reports it through adSizeListener and reloads. An empty queue
 * leads to one last try, at leaderboardSize on tablets or inlineSize on phones, with the shared
 * handled flag set; a failure after that calls failAction. On success the listener calls
 * preLoadAction, swaps in ReadyAdListener and reloads, so readyAction runs when that load
 * succeeds.
 */
package app.ads;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ui.Dimens;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.BooleanRef;

import com.google.android.gms.ads.AdRequest;

import com.evsanor.dravino.android.core.utils.Logger;

import kotlin.Unit;

public final class PrimaryAdListener extends com.google.android.gms.ads.AdListener {
    public final kotlin.jvm.functions.Function0<Unit> readyAction;
    public final ArrayDeque<AdSize> deque;
    public final BooleanRef handled;
    public final BannerAdProvider provider;
    public final kotlin.jvm.functions.Function0<Unit> failAction;
    public final kotlin.jvm.functions.Function0<Unit> preLoadAction;
    public final AdManagerAdView adView;
    public final Function2<Integer, Integer, Unit> adSizeListener;

    public PrimaryAdListener(kotlin.jvm.functions.Function0<Unit> preLoadAction, AdManagerAdView adView, kotlin.jvm.functions.Function0<Unit> readyAction, BooleanRef handled, ArrayDeque<AdSize> deque, BannerAdProvider provider, kotlin.jvm.functions.Function0<Unit> failAction, Function2<? super Integer, ? super Integer, Unit> adSizeListener) {
        super();
        this.preLoadAction = preLoadAction;
        this.adView = adView;
        this.readyAction = readyAction;
        this.handled = handled;
        this.deque = deque;
        this.provider = provider;
        this.failAction = failAction;
        // The unchecked cast narrows the wildcard type so that invoke can take Integer values.
        this.adSizeListener = (Function2<Integer, Integer, Unit>) adSizeListener;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
        Logger.log("Ads", adError.toString());

        // Example: a phone banner that is not inline starts at 320x100. The first failure tries
        // 320x50. The second finds the queue empty and tries 320x50 again as the fallback, and the
        // third calls failAction.
        if (!this.handled.element) {
            AdSize adSize;
            AdManagerAdView view = this.adView;

            // Retry with the next size; once none are left, fall back to a fixed size for the last try.
            if (!this.deque.isEmpty()) {
                adSize = this.deque.pop();
            } else {
                this.handled.element = true;

                if (Dimens.isTablet()) {
                    adSize = this.provider.leaderboardSize;
                } else {
                    adSize = this.provider.inlineSize;
                }
            }

            // Reported before the reload, so the caller can resize its container to the size now
            // requested.
            this.adSizeListener.invoke(adSize.getWidth(), adSize.getHeight());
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
        this.preLoadAction.invoke();
        // The listener is swapped before the reload so the second load does not re-enter this
        // retry logic; a failure of that load reaches no failAction.
        this.adView.setAdListener(new ReadyAdListener(this.readyAction));
        BaseAdView requestView = this.adView;
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        requestView.loadAd(adRequest);
    }
}
