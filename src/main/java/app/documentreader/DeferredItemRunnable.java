/*
 * Performs one of two deferred updates on the reader activity, chosen by the mode. Mode 0 resets
 * the current item, marks it read, invalidates it and flags it as downloaded. Any other mode syncs
 * reading state when reading progress is ready.
 */
package app.documentreader;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;

import com.evsanor.dravino.android.core.mylibrary.DocumentItem;
import progress.ReadingProgress;

public final class DeferredItemRunnable implements Runnable {
    public final DocumentReaderActivity activity;
    public final int mode;

    public DeferredItemRunnable(DocumentReaderActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 needs activity.mItem to be set, because a null item throws here. The four
                // calls run on the same item in this order, ending with the downloaded flag.
                DocumentItem item = activity.mItem;
                item.reset();
                Newspaper item2 = activity.mItem;
                item2.markRead();
                Newspaper item3 = activity.mItem;
                item3.invalidate();
                DocumentItem item4 = activity.mItem;
                item4.setDownloaded(true);
                return;
            default:
                if (!activity.isFinishing()) {
                    ReadingProgress progress = activity.getProgress();
                    // A null progress counts as not ready, so no sync happens.
                    if (progress != null ? progress.isReady() : false) {
                        if (activity.shouldSync()) {
                            activity.syncReadingState();
                        }
                    }
                }
        }
    }
}
