/*
 * Runs one of two deferred reader actions, chosen by the mode passed in. Mode 0 syncs reading
 * state once the reader is ready; any other mode shows the storage error dialog.
 * RenderStateListener posts mode 1 to the UI thread when the item is unavailable.
 */
package app.documentreader;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;

import app.registration.RetryListener;
import ep.odyssey.ReadingTracker;

public final class DeferredActionRunnable implements Runnable {
    public final DocumentReaderActivity activity;
    public final int mode;

    public DeferredActionRunnable(DocumentReaderActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Skipped when the activity is closing or when the page slider has cleared
                // readerReady.
                if (!activity.isFinishing() && activity.readerReady) {
                    ReadingTracker readingTracker = activity.readingTracker;
                    // A missing tracker does not block the sync; when a tracker exists, the sync
                    // waits until it has a page for the current page index.
                    if (readingTracker == null || readingTracker.getPageFor(activity.pageIndex, false) != null) {
                        if (activity.shouldSync()) {
                            activity.syncReadingState();
                        }
                    }
                }
                break;
            default:
                // The dialog is built once and stored on the activity, so later errors reshow the
                // same dialog instead of stacking new ones.
                Dialog dialog = activity.errorDialog;
                if (dialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_storage_not_available);
                    builder.setCancelable(true);
                    // The dialog is cancelable, and cancelling it hands control to RetryListener.
                    builder.setOnCancelListener(new RetryListener(activity));
                    activity.errorDialog = builder.show();
                } else {
                    dialog.show();
                }
        }
    }
}
