/*
 * Reads the title id and date from the arguments once in onCreate, takes a view model scoped to
 * this fragment, and starts a load only while it holds no issue, so a view model kept across a
 * configuration change is not loaded again. onCreateView builds the layout in code and observes
 * the issue data with the view's lifecycle, so the observer goes away with the view.
 */
package issues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.text.DateFormat;
import java.util.Date;

import app.ui.click.ClickDispatcher;
import librarymodel.IssueViewModel;

/**
 * One issue of a title: arguments {@link #ARG_CID} (the title) and {@link #ARG_ISSUE_DATE} (the
 * issue's date, millis). Shows the title's name and the date; "Open" opens the issue through the
 * app's issue link (app.ui.click.ClickDispatcher kind 13), enabled once the title is found.
 */
public class IssueFragment extends Fragment {
    public static final String ARG_CID = "cid";
    public static final String ARG_ISSUE_DATE = "issueDate";

    public String cid;
    public Date issueDate;
    public IssueViewModel viewModel;

    /**
     * issueDate must not be null, since getTime() is called on it; the date travels as millis
     * because a Bundle has no Date entry.
     */
    public static IssueFragment newInstance(String cid, Date issueDate) {
        IssueFragment fragment = new IssueFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CID, cid);
        args.putLong(ARG_ISSUE_DATE, issueDate.getTime());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        cid = args.getString(ARG_CID);
        // When the date argument is missing, the current time stands in as the issue's date.
        issueDate = new Date(args.getLong(ARG_ISSUE_DATE, System.currentTimeMillis()));
        viewModel = new ViewModelProvider(this).get(IssueViewModel.class);
        if (viewModel.getIssue() == null) {
            viewModel.load(cid);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at a density of 2.0 the padding is 32 pixels on each side.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(inflater.getContext());
        TextView date = new TextView(inflater.getContext());
        date.setText(DateFormat.getDateInstance().format(issueDate));
        Button open = new Button(inflater.getContext());
        open.setText(com.icck.Elespectador.R.string.btn_read);
        // Stays disabled until the observer sees a loaded issue, so the button cannot be clicked
        // before the title is found.
        open.setEnabled(false);
        open.setOnClickListener(new ClickDispatcher(this, viewModel));
        root.addView(title);
        root.addView(date);
        root.addView(open);

        viewModel.issueData.observe(getViewLifecycleOwner(), (CatalogItem issue) -> {
            // While no issue is known, the cid itself is shown in place of the title's name.
            title.setText(issue == null ? cid : issue.getTitle());
            open.setEnabled(issue != null);
        });
        return root;
    }
}
