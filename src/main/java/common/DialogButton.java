package common;

/**
 * One button of a {@link DialogRequest}: its label and what a click runs (null: the click only
 * closes the dialog).
 */
public class DialogButton {
    public final String text;
    public final Runnable action;

    public DialogButton(String text, Runnable action) {
        this.text = text;
        this.action = action;
    }
}
