package app.ads;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import display.Dimens;

import f5.d_2;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.BooleanRef;

import app.ads2.gd_2;
import app.ads2.hd_2;

import logging.Logger;

import kotlin.Unit;

/**
 * Banner load listener: a failure retries with the next size, a load runs preLoadAction and hands
 * later loads to ReadyAdListener.
 */
public final class PrimaryAdListener extends f5.a_2 {
    public final kotlin.jvm.functions.Function0<Unit> readyAction;
    public final ArrayDeque<d_2> deque;
    public final BooleanRef handled;
    public final BannerAdProvider provider;
    public final kotlin.jvm.functions.Function0<Unit> failAction;
    public final kotlin.jvm.functions.Function0<Unit> preLoadAction;
    public final AdManagerAdView adView;
    public final Function2<Integer, Integer, Unit> adSizeListener;

    public PrimaryAdListener(kotlin.jvm.functions.Function0<Unit> preLoadAction, AdManagerAdView adView, kotlin.jvm.functions.Function0<Unit> readyAction, BooleanRef handled, ArrayDeque<d_2> deque, BannerAdProvider provider, kotlin.jvm.functions.Function0<Unit> failAction, Function2<? super Integer, ? super Integer, Unit> adSizeListener) {
        super();
        this.preLoadAction = preLoadAction;
        this.adView = adView;
        this.readyAction = readyAction;
        this.handled = handled;
        this.deque = deque;
        this.provider = provider;
        this.failAction = failAction;
        this.adSizeListener = (Function2<Integer, Integer, Unit>) adSizeListener;
    }

    @Override
    public void c(com.google.android.gms.ads.d_2 adError) {
        Logger.log("Ads", adError.toString());

        // After the last-try request, a further failure calls failAction instead of retrying.
        if (!this.handled.element) {
            d_2 adSize;
            AdManagerAdView view = this.adView;

            // Retry with the next size; once none are left, fall back to a fixed size for the last try.
            if (!this.deque.isEmpty()) {
                adSize = this.deque.pop();
            } else {
                // Set before the last request so its failure ends the chain.
                this.handled.element = true;

                if (Dimens.isTablet()) {
                    adSize = this.provider.leaderboardSize;
                } else {
                    adSize = this.provider.inlineSize;
                }
            }

            // The size is reported before it is applied and requested, matching the first
            // request's order.
            this.adSizeListener.invoke(adSize.a, adSize.b);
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
        this.preLoadAction.invoke();
        // The listener is swapped before the second request, so this method runs at most once per
        // view.
        this.adView.setAdListener(new ReadyAdListener(this.readyAction));
        BaseAdView requestView = this.adView;
        gd_2 adBuilder = new gd_2();
        adBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        hd_2 adRequest = new hd_2(adBuilder);
        requestView.a.d(adRequest);
    }
}
