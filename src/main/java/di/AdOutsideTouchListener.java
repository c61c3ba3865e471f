/*
 * Touch listener on the ad frame layout that dismisses the interstitial when a touch lands outside
 * the visible ad frame.
 */
package di;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

public final class AdOutsideTouchListener implements View.OnTouchListener {
    public final FrameLayout adFrame;
    public final ArticlesView articlesView;

    // Closes the ad and consumes the touch when it lands outside the ad frame.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FrameLayout adFrame = this.adFrame;
        ArticlesView articlesView = this.articlesView;
        Rect rect = new Rect();
        // The visible rectangle and the raw touch coordinates are both in screen space, so they
        // compare directly: with the frame visible from x=100 to x=500, a touch at x=50 counts as
        // outside.
        adFrame.getGlobalVisibleRect(rect);
        boolean outside = !rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        if (outside) {
            articlesView.hideInterstitialAd();
        }
        // Only touches outside are consumed; touches inside pass through so the ad stays usable.
        return outside;
    }

    public AdOutsideTouchListener(FrameLayout adFrame, ArticlesView articlesView) {
        this.adFrame = adFrame;
        this.articlesView = articlesView;
    }
}
