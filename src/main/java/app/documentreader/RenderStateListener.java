/*
 * Reacts to content-load state changes. If the item is unavailable, it posts the storage error
 * dialog; otherwise it dismisses an existing error dialog and puts the render view back on the
 * current page.
 */
package app.documentreader;

import android.app.Dialog;

import com.evsanor.dravino.android.documents.DocumentReaderActivity;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import services.ContentLoader;

public final class RenderStateListener implements ContentLoader.LoadStateListener {
    public final DocumentReaderActivity activity;

    @Override
    public final void onLoadStateChanged(boolean z, boolean z2) {
        // isUpdating guards against re-entry: a call that arrives while one is running is ignored,
        // and the flag is cleared at the end.
        if (!activity.isUpdating && !activity.isFinishing()) {
            activity.isUpdating = true;
            Newspaper newspaper = activity.mItem;
            if (!newspaper.isAvailable()) {
                // Mode 1 of DeferredActionRunnable shows, or reshows, the error dialog on the UI
                // thread.
                activity.runOnUiThread(new DeferredActionRunnable(activity, 1));
            } else {
                Dialog dialog = activity.errorDialog;
                // The page is restored only when the activity holds an error dialog from an
                // earlier failure; a load with no such dialog leaves the render view alone.
                if (dialog != null) {
                    dialog.dismiss();
                    BaseRenderView baseRenderView = activity.renderView;
                    if (baseRenderView != null) {
                        Newspaper newspaper2 = activity.mItem;
                        baseRenderView.setCurrentPage(newspaper2.pages.getPage(activity.pageIndex));
                    }
                }
            }
            activity.isUpdating = false;
        }
    }

    public RenderStateListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }
}
