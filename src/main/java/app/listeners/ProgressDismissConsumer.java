/*
 * RxJava consumer that ends a progress display in FeedbackActivity by calling updateProgress with
 * the button view, the progress view and false.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

import android.view.View;

public final class ProgressDismissConsumer implements Consumer {

    public final int kind;

    public final FeedbackActivity feedbackActivity;

    public final View button;
    public final View progress;

    public ProgressDismissConsumer(FeedbackActivity feedbackActivity, View view, View view2, int i11) {
        this.kind = i11;
        this.feedbackActivity = feedbackActivity;
        this.button = view;
        this.progress = view2;
    }

    @Override
    public final void accept(Object obj) {
        // Both kinds make the identical call and the emitted item is ignored, so the result does
        // not depend on kind or on what was emitted.
        switch (this.kind) {
            case 0:
                FeedbackActivity feedbackActivity = this.feedbackActivity;
                View view = this.button;
                View view2 = this.progress;
                feedbackActivity.updateProgress(view, view2, false);
                return;
            default:
                FeedbackActivity feedbackActivity2 = this.feedbackActivity;
                View view3 = this.button;
                View view4 = this.progress;
                feedbackActivity2.updateProgress(view3, view4, false);
                return;
        }
    }
}
