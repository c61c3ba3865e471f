package common;

import android.content.DialogInterface;

import app.content.ContentSource;
import io.reactivex.disposables.Disposable;

/**
 * The "opening" dialog was cancelled: the open is stopped (its work disposed), the content source is
 * no longer busy and has no opening dialog, and the open's completion runs.
 */
public final class OpeningCancelListener implements DialogInterface.OnCancelListener {
    private final ContentSource source;
    private final Disposable work;
    private final Runnable completion;

    public OpeningCancelListener(ContentSource source, Disposable work, Runnable completion) {
        this.source = source;
        this.work = work;
        this.completion = completion;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (work != null) {
            work.dispose();
        }
        source.busy = false;
        source.openingDialog = null;
        if (completion != null) {
            completion.run();
        }
    }
}
