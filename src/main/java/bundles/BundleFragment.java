package bundles;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.view.BaseController;
import app.catalog.BundleViewModel;
import services.ResourceProvider;

/**
 * A bundle of titles offered together: its title (BundleViewModel.titleLiveData) and a loading
 * indicator while the bundle's issues load; the screen loads them again when it is shown.
 */
public class BundleFragment extends BaseController {

    /** Lateinit: set when the view is created (app.ui.click2.ClickDispatcher kind 18 reads it). */
    public BundleViewModel viewModel;
    /** Set by the app component (app.di.AppComponentImpl.inject), as for PublicationsFragment. */
    public app.download.DownloadStatusService downloadManager;
    /** Set by the app component (app.di.AppComponentImpl.inject): its view-model factory. */
    public injection.ViewModelFactory viewModelFactory;

    public BundleFragment() {
        super();
    }

    public BundleFragment(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        final Context context = container.getContext();
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new BundleViewModel(new ResourceProvider(context.getApplicationContext()));
            }
        }).get(BundleViewModel.class);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        root.addView(title);
        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(progress);
        viewModel.titleLiveData.observe(getViewLifecycleOwner(), title::setText);
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(),
                loading -> progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.refreshAll();
        return root;
    }
}
