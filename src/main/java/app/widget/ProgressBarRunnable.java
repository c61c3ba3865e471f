/*
 * Runs the show step (mode 0) or the hide step (any other mode) of a ContentLoadingProgressBar,
 * coordinating through the bar's posted-flag and start-time fields with the delayed show that
 * DispatchRunnable case 0 performs.
 */
package app.widget;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final int mode;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Show the bar after a delay.
                progressBar.mStartTime = -1;
                progressBar.mDismissed = false;
                progressBar.removeCallbacks(progressBar.mDelayedHide);
                progressBar.mPostedHide = false;
                // This flag keeps repeated show calls from queuing more than one delayed show.
                if (!progressBar.mPostedShow) {
                    progressBar.postDelayed(progressBar.mDelayedShow, 500);
                    progressBar.mPostedShow = true;
                }
                break;
            default:
                // Hide the bar, keeping it visible for a minimum time once shown.
                progressBar.mDismissed = true;
                progressBar.removeCallbacks(progressBar.mDelayedShow);
                progressBar.mPostedShow = false;
                long systemTimeMillis = System.currentTimeMillis();
                long startTime = progressBar.mStartTime;
                long elapsed = systemTimeMillis - startTime;
                // Example: shown at 1000 ms and hidden at 1200 ms gives elapsed 200, so the hide
                // is posted 300 ms later; hidden at 1600 ms gives 600 and the bar goes at once.
                if (elapsed >= 500 || startTime == -1) {
                    progressBar.setVisibility(View.GONE);
                } else if (!progressBar.mPostedHide) {
                    progressBar.postDelayed(progressBar.mDelayedHide, 500 - elapsed);
                    progressBar.mPostedHide = true;
                }
                break;
        }
    }
}
