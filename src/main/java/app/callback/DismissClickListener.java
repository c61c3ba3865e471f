package app.callback;

import android.content.DialogInterface;

import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;

/**
 * Dialog button listener. Every type dismisses the dialog, and type 0 reads a ToolbarActionsView
 * static first.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int type;

    /**
     * The listener's only state is its final type, so one shared instance of each kind can serve
     * any number of dialogs.
     */
    public static final DismissClickListener closeAction =
            new DismissClickListener(0);

    public static final DismissClickListener dismissAction =
            new DismissClickListener(1);

    /** The shared dismiss-only listener that dialogs' "no" / "dismiss" / "ok" buttons name. */
    public static final DismissClickListener INSTANCE = dismissAction;

    public DismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                // reads a static of ToolbarActionsView so that class is initialized first
                int initRead = ToolbarActionsView.b;
                dialogInterface.dismiss();
                break;

            // Any type other than 0, including dismissAction's 1, ends here.
            default:
                dialogInterface.dismiss();

                break;
        }

    }
}
