package common;

/**
 * The two actions of the app's confirmation dialogs: the positive button (confirm) and closing the
 * dialog (close). A dialog's owner implements the ones it answers.
 */
public final class DialogActions {

    private DialogActions() {
    }

    /** The user confirmed (the dialog's positive button). */
    public interface ConfirmListener {
        void onConfirm();
    }

    /** The dialog is closed; its owner tidies up (e.g. the activity hosting only that dialog finishes). */
    public interface CloseListener {
        void onClose();
    }
}
