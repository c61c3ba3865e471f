package app.ads;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.d_2;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Ref.BooleanRef;

import app.feed.AdFormat;
import app.feed.AdUnit.InterstitialAdUnit;

import app.ads2.gd_2;
import app.ads2.hd_2;

import logging.Logger;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Interstitial-unit listener: retries through the unit's sizes, then one request at 320x480, then
 * failAction.
 */
public final class FallbackAdListener extends f5.a_2 {
    public final InterstitialAdUnit item;

    public final BannerAdProvider provider;

    public final kotlin.jvm.functions.Function0<Unit> preLoadAction;

    public final AdManagerAdView adView;

    public final kotlin.jvm.functions.Function0<Unit> readyAction;

    public final BooleanRef handled;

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
    public void c(d_2 adError) {
        Logger.log("Ads", adError.toString());

        if (!this.handled.element) {
            AdManagerAdView view = this.adView;
            f5.d_2 adSize;
            // Retry with the next configured size; once none are left, fall back to 320x480 for the last try.
            if (!this.deque.isEmpty()) {
                Pair size = this.deque.pop();
                adSize = new f5.d_2(((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue());
            } else {
                // Set before the last request so its failure calls failAction.
                this.handled.element = true;
                adSize = new f5.d_2(320, 480);
            }

            view.setAdSizes(adSize);
            BaseAdView requestView = this.adView;
            gd_2 adBuilder = new gd_2();
            adBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            hd_2 adRequest = new hd_2(adBuilder);
            requestView.a.d(adRequest);
        } else {
            this.failAction.invoke();
        }
    }

    @Override
    public void e() {
        // Only INTERSTITIAL units count toward maxShows in shouldShowInterstitial.
        if (this.item.format == AdFormat.INTERSTITIAL) {
            this.provider.interstitialsShown++;
        }

        this.preLoadAction.invoke();
        // The listener is swapped before the second request, so the count rises once per view.
        this.adView.setAdListener(new FallbackReadyListener(this.readyAction));
        BaseAdView requestView = this.adView;
        gd_2 adBuilder = new gd_2();
        adBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        hd_2 adRequest = new hd_2(adBuilder);
        requestView.a.d(adRequest);
    }
}
