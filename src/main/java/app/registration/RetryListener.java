package app.registration;

import android.content.DialogInterface;

import com.evsanor.dravino.android.documents.DocumentReaderActivity;

/**
 * Backing out of the document reader's "storage not available" dialog (app.documentreader.
 * DeferredActionRunnable): tries the item again. When its file can be read again, the reader shows
 * the current page again; otherwise there is nothing to read and the reader closes.
 */
public final class RetryListener implements DialogInterface.OnCancelListener {
    public final DocumentReaderActivity activity;

    public RetryListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.mItem != null && activity.mItem.isAvailable()) {
            DocumentReaderActivity.selectPage(activity, activity.pageIndex);
        } else {
            activity.finish();
        }
    }
}
