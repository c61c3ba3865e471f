/*
 * Forwards page-slider events to the reader activity and passes a chosen page to selectPage.
 */
package app.documentreader;

import com.evsanor.dravino.android.documents.DocumentReaderActivity;
import com.evsanor.dravino.android.pageslider.PageSliderView;

public final class PageSliderListener implements PageSliderView.Listener {
    public final DocumentReaderActivity activity;

    public PageSliderListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSliderStateChanged(boolean z) {
        // When z is true, readerReady is cleared, which stops mode 0 of DeferredActionRunnable
        // from syncing. When z is false, the loading view is shown instead. updateUi runs in both
        // cases.
        if (z) {
            this.activity.readerReady = false;
        } else {
            DocumentReaderActivity activity = this.activity;
            activity.showLoading(true);
        }
        DocumentReaderActivity activity2 = this.activity;
        activity2.updateUi();
    }

    @Override
    public void onPageSelected(int i) {
        DocumentReaderActivity.selectPage(this.activity, i);
    }
}
