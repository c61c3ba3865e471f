// Stand-in for Google Mobile Ads' BaseAdView (SDK not served here). No ad server can be reached
// from this build: each request is answered, on the main thread like the SDK's callbacks, with the
// next answer set by answerRequests (true: onAdLoaded, false: onAdFailedToLoad "no fill"); once no
// answer is left, every request ends in "no fill". The app's size fallbacks and fail actions run
// from there.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

public class BaseAdView extends FrameLayout {
    private static final Deque<Boolean> answers = new ArrayDeque<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    /** How the next requests (of any ad view) are answered, in order: true loads an ad, false finds no fill. */
    public static void answerRequests(boolean... loaded) {
        synchronized (answers) {
            answers.clear();
            for (boolean answer : loaded) {
                answers.add(answer);
            }
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        Boolean answer;
        synchronized (answers) {
            answer = answers.poll();
        }
        final String unit = adUnitId;
        if (answer != null && answer) {
            mainHandler.post(listener::onAdLoaded);
        } else {
            mainHandler.post(() -> listener.onAdFailedToLoad(
                    new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad for unit " + unit)));
        }
    }
}
