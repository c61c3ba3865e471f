/*
 * Toggles the text feed view's empty state. Type 0 shows it and any other value hides it. The
 * object can be posted as a Runnable or attached as a click listener; both paths end in run().
 */
package app.reading.listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewRunnable implements Runnable, View.OnClickListener {
    public final int type;
    public final TextViewFeedView textViewFeedView;

    /**
     * Type 0 branch: the empty state is turned on.
     */
    private void showEmptyState() {
        TextViewFeedView textViewFeedView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(textViewFeedView, "this$0");
        textViewFeedView.updateEmptyState(true);
    }

    /**
     * Other types: the empty state is turned off.
     */
    private void hideEmptyState() {
        TextViewFeedView textViewFeedView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(textViewFeedView, "this$0");
        textViewFeedView.updateEmptyState(false);
    }

    @Override
    public final void run() {
        // The type set at construction decides the branch, so each instance always toggles the
        // same way.
        switch (this.type) {
            case 0:
                showEmptyState();
                return;
            default:
                hideEmptyState();
                return;
        }
    }

    /** As a click listener (the text view's page preview and "more" button) a click runs it. */
    @Override
    public final void onClick(View view) {
        run();
    }

    /**
     * Two instances with different types give a matching show and hide pair for one feed view.
     */
    public TextViewRunnable(TextViewFeedView textViewFeedView, int i) {
        this.type = i;
        this.textViewFeedView = textViewFeedView;
    }
}
