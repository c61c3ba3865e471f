package dialer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.view.BaseController;
import app.ui.click.ClickDispatcher;

/**
 * The phone numbers to call (argument {@link #ARG_NUMBERS}, e.g. the customer service's), one row
 * each: a click opens the phone's dialer with the number filled in (app.ui.click.ClickDispatcher
 * kind 2); nothing is called without the user.
 */
public class DialerController extends BaseController {
    public static final String ARG_NUMBERS = "phone_numbers";

    public DialerController() {
        super();
    }

    public DialerController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        String[] numbers = getArgs().getStringArray(ARG_NUMBERS);
        if (numbers != null) {
            for (String number : numbers) {
                TextView phone = new TextView(container.getContext());
                phone.setPadding(0, pad / 2, 0, pad / 2);
                phone.setText(number);
                phone.setOnClickListener(new ClickDispatcher(phone, this));
                root.addView(phone);
            }
        }
        return root;
    }
}
