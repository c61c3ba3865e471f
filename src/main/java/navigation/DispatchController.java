/*
 * Creates a plain screen's view without a layout file: a vertical LinearLayout holding a back
 * button and then a line of text with the "message" argument. Adding them in this order puts the
 * button above the text.
 */
package navigation;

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
import app.ui.click2.ClickHandler;

/**
 * A screen that shows its argument "message" under a back button; the button is the activity's
 * back (ClickHandler kind 3).
 */
public class DispatchController extends BaseController {

    public DispatchController() {
        super();
    }

    /**
     * getArgs() later reads the "message" string from this Bundle, so it has to be put there
     * before the screen is pushed.
     */
    public DispatchController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(inflater.getContext());
        back.setText(R.string.btn_back);
        back.setOnClickListener(new ClickHandler(this));
        root.addView(back);
        TextView message = new TextView(inflater.getContext());
        // Without a "message" entry, getString gives null and the text view stays empty.
        message.setText(getArgs().getString("message"));
        root.addView(message);
        return root;
    }
}
