package dialogs;

/** A request for a line of text from the user: the dialog's title, the text it starts with, and who gets the answer. */
public final class InputRequest {

    /** Gets the text the user entered. */
    public interface Callback {
        void onResult(String value);
    }

    public final String title;
    public final String initialText;
    public final Callback callback;

    public InputRequest(String title, String initialText, Callback callback) {
        this.title = title;
        this.initialText = initialText;
        this.callback = callback;
    }
}
