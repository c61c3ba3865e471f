package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.click.TaggedClickListener;

/**
 * A confirmation prompt: {@link #message} with a confirm and a cancel button. Confirming tells
 * {@link #listener} (when set) and closes the prompt (TaggedClickListener kind 11); cancelling only
 * closes it.
 */
public class ConfirmDialog {

    /** Told when the user confirms. */
    public interface Listener {
        void onConfirmed();
    }

    public Listener listener;

    private final Context context;
    private final CharSequence message;
    private Dialog dialog;

    public ConfirmDialog(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    /** Builds the prompt and shows it. */
    public void show() {
        AppCompatDialog shown = new AppCompatDialog(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> shown.dismiss());
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new TaggedClickListener(this, shown));
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        shown.setContentView(root);
        dialog = shown;
        shown.show();
    }

    /** Closes the prompt, if shown. */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
