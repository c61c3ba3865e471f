package common;

/**
 * A dialog a view model asks its screen to show (posted on a LiveData, then cleared with null so it
 * is shown once): title, message, and a positive and a negative button, either may be null.
 */
public class DialogRequest {
    public final String title;
    public final String message;
    public final DialogButton positiveButton;
    public final DialogButton negativeButton;

    public DialogRequest(String title, String message, DialogButton positiveButton, DialogButton negativeButton) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
