package payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickDispatcher;

/**
 * The issue the reader has just bought ({@link #newspaperInfo}, set by whoever opens the screen):
 * its title and a "Read" button (app.ui.click2.ClickDispatcher kind 24). The button closes the
 * screen with RESULT_OK and loads the issue into the reader (with the supplements when the argument
 * "INCLUDE_SUPPLEMENTS" is set) while the screen's activity is still there.
 */
public class NewspaperFragment extends BaseController {
    @Nullable
    public NewspaperInfo newspaperInfo;

    public NewspaperFragment() {
        super();
    }

    public NewspaperFragment(@Nullable Bundle args) {
        super(args);
    }

    /** The issue is opened only while the screen's activity is there and not finishing. */
    public boolean shouldOpen() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(inflater.getContext());
        title.setText(newspaperInfo != null ? newspaperInfo.title : null);
        root.addView(title);
        Button read = new Button(inflater.getContext());
        read.setText(R.string.btn_read);
        read.setOnClickListener(new ClickDispatcher(this));
        root.addView(read);
        return root;
    }
}
