package screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.article.view.BaseController;
import app.ui.click2.ClickHandler;

/**
 * A screen with a title (argument "title") and an action button (argument "action", its label). The
 * action is the screen's own: this base screen has none, and its {@link #onActionClicked()} never
 * returns normally, as ClickHandler kind 10 notes ("the call above always throws").
 */
public class BaseScreenController extends BaseController {

    public BaseScreenController() {
        super();
    }

    public BaseScreenController(Bundle args) {
        super(args);
    }

    /** The screen's action. This screen has no action of its own. */
    public void onActionClicked() {
        throw new UnsupportedOperationException(getClass().getName() + " has no action");
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(getArgs().getString("title"));
        root.addView(title);
        String action = getArgs().getString("action");
        if (action != null) {
            Button button = new Button(inflater.getContext());
            button.setText(action);
            button.setOnClickListener(new ClickHandler(this));
            root.addView(button);
        }
        return root;
    }
}
