package publications;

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

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickHandler;

/**
 * A short screen about one issue ({@link #newspaperInfo}, set by whoever opens it) with an "Open"
 * button (ClickHandler kind 20): the screen closes and the issue opens in the reader, with the
 * supplements when the argument "INCLUDE_SUPPLEMENTS" is set. Backing out marks it
 * {@link #dismissed}, and nothing opens. Not app.publications.PublicationsFragment (the
 * publications list).
 */
public class PublicationsFragment extends BaseController {
    /** The issue to open; null: the button only closes the screen. */
    public NewspaperInfo newspaperInfo;
    /** Set when the reader backs out of the screen. */
    public boolean dismissed;

    public PublicationsFragment() {
        super();
    }

    public PublicationsFragment(Bundle args) {
        super(args);
    }

    /** The issue can be opened while the screen's activity is still there. */
    public boolean canOpen() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Its own background: it may show over a dialog (a title's details), whose screen below is not its own.
        root.setBackgroundColor(app.ui.ThemeAttrUtils.resolveColor(inflater.getContext(), android.R.attr.colorBackground));
        TextView title = new TextView(inflater.getContext());
        title.setText(newspaperInfo != null ? newspaperInfo.title : null);
        root.addView(title);
        Button open = new Button(inflater.getContext());
        open.setText(R.string.btn_open);
        open.setOnClickListener(new ClickHandler(this));
        root.addView(open);
        return root;
    }

    @Override
    public boolean handleBack() {
        dismissed = true;
        return super.handleBack();
    }
}
