/*
 * Builds an interstitial ad view for a unit through the ad framework, puts it in place of whatever
 * the container held, and passes the view's three callbacks on to a Listener.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import app.feed.AdUnit;
import ei.AdStyle;
import ei.AdvertisementFramework;
import kotlin.Unit;

/** Puts an interstitial unit's ad view into a container, reporting its state to a listener. */
public final class AdLoader {
    public interface Listener {
        void onAdLoading();

        void onAdShown();

        void onAdClosed();
    }

    public final AdvertisementFramework framework;

    public AdLoader(AdvertisementFramework framework) {
        this.framework = framework;
    }

    public void load(ViewGroup container, AdUnit.InterstitialAdUnit unit, Listener listener) {
        // A missing container or unit leaves the container as it was and calls no listener method,
        // so the caller hears no close from this path.
        if (container == null || unit == null) {
            return;
        }
        View adView = framework.createInterstitialView(container.getContext(), unit, AdStyle.DEFAULT,
                () -> {
                    listener.onAdLoading();
                    return Unit.INSTANCE;
                },
                () -> {
                    listener.onAdShown();
                    return Unit.INSTANCE;
                },
                () -> {
                    listener.onAdClosed();
                    return Unit.INSTANCE;
                });
        // Clearing first keeps one ad per container when load runs again.
        container.removeAllViews();
        container.addView(adView);
    }
}
