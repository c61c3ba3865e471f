/*
 * Shows a message taken from the screen's arguments above a Close button. The button's click goes
 * to a ClickDispatcher bound to this controller.
 */
package status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickDispatcher;

/** A status message (argument "message") with a Close button that ends the screen (ClickDispatcher kind 14). */
public class StatusController extends BaseController {

    public StatusController() {
        super();
    }

    /**
     * Used to pass in the arguments that onCreateView reads the message from.
     */
    public StatusController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        // The view is built in code, not inflated: a vertical column with the message first, then
        // the button.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        // A bundle without "message" yields null, which leaves the text empty.
        message.setText(getArgs().getString("message"));
        root.addView(message);
        Button close = new Button(inflater.getContext());
        close.setText(R.string.btn_close);
        close.setOnClickListener(new ClickDispatcher(this));
        root.addView(close);
        return root;
    }
}
