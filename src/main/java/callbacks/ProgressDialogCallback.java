package callbacks;

import android.app.Dialog;

import app.articledetails.TranslationDownloadListener;

/**
 * The end of a request the article menu ran behind a progress dialog (TranslationDownloadListener:
 * the article taken out of all its collections): the dialog closes and the menu goes away.
 */
public final class ProgressDialogCallback implements io.reactivex.functions.Action {
    public final TranslationDownloadListener listener;
    public final Dialog dialog;

    public ProgressDialogCallback(TranslationDownloadListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.host.dismiss();
    }
}
