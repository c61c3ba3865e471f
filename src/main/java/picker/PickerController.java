package picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.article.view.BaseController;
import app.ui.click2.ClickHandler;

/**
 * A choice among the strings of its argument "items": one button each, whose tap goes to the
 * {@link #listener} with the button (its tag is the item; ClickHandler kind 9).
 */
public class PickerController extends BaseController {

    /** Told of the button picked. */
    public interface Listener {
        void onPicked(View view);
    }

    public Listener listener;

    public PickerController() {
        super();
    }

    public PickerController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> items = getArgs().getStringArrayList("items");
        if (items != null) {
            for (String item : items) {
                Button button = new Button(inflater.getContext());
                button.setText(item);
                button.setTag(item);
                button.setOnClickListener(new ClickHandler(this));
                root.addView(button);
            }
        }
        return root;
    }
}
