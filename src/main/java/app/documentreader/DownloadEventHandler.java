/*
 * Receives issue events from an RxJava stream and acts only on events for the item the reader is
 * showing. It routes them by event type either to runnables posted on the UI thread or to the
 * activity's busy flag.
 */
package app.documentreader;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;

import document.DocumentItem;
import events.IssueEvent;
import app.widget.DispatchRunnable;
import io.reactivex.functions.Consumer;

public final class DownloadEventHandler implements BaseRenderView.RenderListener, Consumer {

    public final DocumentReaderActivity activity;

    public DownloadEventHandler(DocumentReaderActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public void onRenderComplete() {
        // Nothing to do once rendering completes.
    }

    @Override
    public void accept(Object o) {
        DocumentReaderActivity activity = this.activity;
        // Any object that is not an IssueEvent throws ClassCastException here.
        IssueEvent downloadEvent = (IssueEvent) o;
        if (!activity.isFinishing()) {
            Newspaper newspaper = downloadEvent.newspaper;
            DocumentItem item = activity.mItem;
            // This is an identity comparison, so events for other items, and events that arrive
            // before the render view exists, are dropped.
            if (newspaper == item && activity.renderView != null) {
                // Types not listed here fall through and do nothing.
                switch (downloadEvent.type) {
                    case 16:
                    case 128:
                        activity.runOnUiThread(new DownloadDoneRunnable(activity, downloadEvent));
                        break;
                    case 4:
                    case 2048:
                        activity.runOnUiThread(new DispatchRunnable(activity));
                        break;
                    case 8:
                        // Unlike the cases above, setBusy runs on the thread that delivered the
                        // event.
                        activity.setBusy(true);
                        break;
                }

            }
        }
    }
}
