package adproviders;

import android.content.Context;
import android.view.View;

import app.feed.AdUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Makes the app's ad views and decides when an interstitial is due. The app module holds one
 * (BannerAdProvider).
 */
public interface AdProvider {

    /** Looks up the article interstitial unit once it is known; true when the lookup ran. */
    boolean loadInterstitialConfig();

    /** Counts an ad unit the user has seen, once per distinct id. */
    void trackAdUnit(String id);

    /**
     * A banner view for item. onAdSize gets each size (width, height) before it is requested;
     * onPreLoadAction runs at the first load, onReadyAction at later loads and onFailAction once
     * every size failed.
     */
    View createBannerView(Context context, AdUnit item, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                          Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction);

    /** As createBannerView, for an interstitial unit tried at its own sizes. */
    View createInterstitialView(Context context, AdUnit.InterstitialAdUnit item, Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                Function0<Unit> onPreLoadAction, Function0<Unit> onReadyAction, Function0<Unit> onFailAction);

    /** Whether an interstitial should show now, from the units seen and the ones already shown. */
    boolean shouldShowInterstitial();
}
