package app.article.view;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;

/**
 * The window that {@link DialogWrapperController} shows its wrapped controller in. Back presses go
 * to the {@link Host} (which asks the wrapped controller first) instead of closing the window
 * directly; without a host the dialog behaves like a plain dialog.
 */
public class WrapperDialog extends Dialog {

    /** The owner of the dialog's content; it decides what back does (the dialog never closes itself on back). */
    public interface Host {
        /** The controller shown in the dialog, or null when there is none. */
        @Nullable
        Controller getCurrentController();

        /** Back was pressed while the dialog is shown. */
        void onBackPressed();
    }

    @Nullable
    private Host host;

    public WrapperDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Nullable
    public Host getHost() {
        return host;
    }

    public void setHost(@Nullable Host host) {
        this.host = host;
    }

    @Override
    public void onBackPressed() {
        Host h = host;
        if (h == null) {
            super.onBackPressed();
            return;
        }
        h.onBackPressed();
    }
}
