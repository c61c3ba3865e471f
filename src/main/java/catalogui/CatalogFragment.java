/*
 * Shows one library issue's cover, date label and current section name, all read from a
 * CatalogPresenter. onCreate looks the issue up by the id argument and builds the view model for
 * it through a factory, pairing the issue with the current service in a CatalogContentProvider.
 * onCreateView lays out three plain views, and onViewCreated binds each one to a LiveData of the
 * view model.
 */
package catalogui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import app.injection.AppContext;
import app.providers.CatalogContentProvider;
import app.ui.callbacks.ServiceLocator;
import catalog.CatalogPresenter;

/**
 * The catalog screen of one issue of the library (argument {@link #ARG_ISSUE_ID}): its cover, its date label
 * and the content (section) reading is at. Its view model is the same {@link CatalogPresenter} the radio
 * screen uses; the theme list (MultiCallback) picks themes through the view model's themes controller.
 */
public class CatalogFragment extends Fragment {
    public static final String ARG_ISSUE_ID = "issue_id";

    public CatalogPresenter viewModel;
    private ImageView thumbnailView;
    private TextView dateLabelView;
    private TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing id take the same path as an unknown issue below.
        String issueId = getArguments() != null ? getArguments().getString(ARG_ISSUE_ID) : null;
        AppContext appContext = AppContext.get();
        Newspaper issue = issueId != null ? appContext.myLibrary().findIssue(issueId) : null;
        // If the issue is not in the library, the screen pops itself and viewModel stays null, so
        // onViewCreated must skip its binding.
        if (issue == null) {
            getParentFragmentManager().popBackStack();
            return;
        }
        // The factory runs only when this fragment's store holds no CatalogPresenter yet, so after
        // a configuration change the same presenter is reused and its load is not started again.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new CatalogPresenter(appContext, new CatalogContentProvider(issue, ServiceLocator.getService()));
            }
        }).get(CatalogPresenter.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built in code, stacked top to bottom, and kept in fields for the
        // observers.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        thumbnailView = new ImageView(inflater.getContext());
        thumbnailView.setAdjustViewBounds(true);
        dateLabelView = new TextView(inflater.getContext());
        contentView = new TextView(inflater.getContext());
        root.addView(thumbnailView);
        root.addView(dateLabelView);
        root.addView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            return;
        }
        // The observers use the view's lifecycle because the view model outlives each view
        // instance.
        viewModel.thumbnail.observe(getViewLifecycleOwner(), thumbnailView::setImageBitmap);
        viewModel.dateLabel.observe(getViewLifecycleOwner(), dateLabelView::setText);
        // A null content clears the text.
        viewModel.currentContent.observe(getViewLifecycleOwner(), content -> contentView.setText(content != null ? content.name : null));
    }
}
