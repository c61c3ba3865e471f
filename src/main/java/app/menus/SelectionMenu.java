package app.menus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.List;

/** A dialog listing text choices; the one tapped goes to its {@link Listener}. */
public class SelectionMenu {

    /** Told which choice was tapped. */
    public interface Listener {
        void onSelected(String value);
    }

    public final List<String> choices;
    /** The texts shown for the choices, in their order; null: the choices themselves. */
    public List<String> labels;
    /** The dialog's title; null: none. */
    public CharSequence title;
    public Dialog dialog;

    public SelectionMenu(List<String> choices) {
        this.choices = choices;
    }

    /** Shows the choices over {@code context}; a tap closes the dialog and tells {@code listener}. */
    public Dialog show(Context context, Listener listener) {
        List<String> shown = labels != null && labels.size() == choices.size() ? labels : choices;
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(shown.toArray(new CharSequence[0]), (d, which) -> listener.onSelected(choices.get(which)))
                .create();
        dialog.show();
        return dialog;
    }
}
