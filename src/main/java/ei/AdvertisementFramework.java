package ei;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adproviders.AdProvider;
import app.feed.AdUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The screens' way to ad views: creates them through the ad provider in use and keeps the view at
 * the size each attempt asks for.
 */
public final class AdvertisementFramework {
    public final AdProvider provider;

    public AdvertisementFramework(AdProvider provider) {
        this.provider = provider;
    }

    /**
     * A full-screen ad view for an interstitial unit. onLoading runs when the request is sent,
     * onShown when the ad is ready, onClosed when it failed or went away.
     */
    public View createInterstitialView(Context context, AdUnit.InterstitialAdUnit adUnit, AdStyle style,
                                       Function0<Unit> onLoading, Function0<Unit> onShown, Function0<Unit> onClosed) {
        SizeHolder size = new SizeHolder();
        View view = provider.createInterstitialView(context, adUnit, size, onLoading, onShown, onClosed);
        size.attach(view);
        return view;
    }

    /** Applies each requested ad size (in dp) to the ad view's layout. */
    public static final class SizeHolder implements Function2<Integer, Integer, Unit> {
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        @Override
        public Unit invoke(Integer widthDp, Integer heightDp) {
            width = widthDp;
            height = heightDp;
            apply();
            return Unit.INSTANCE;
        }

        public void attach(View view) {
            this.view = view;
            apply();
        }

        private void apply() {
            if (view == null) {
                return;
            }
            float density = view.getResources().getDisplayMetrics().density;
            int w = width > 0 ? Math.round(width * density) : width;
            int h = height > 0 ? Math.round(height * density) : height;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            } else {
                params.width = w;
                params.height = h;
                view.setLayoutParams(params);
            }
        }
    }
}
