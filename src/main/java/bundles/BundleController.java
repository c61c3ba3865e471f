package bundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Resource;

import app.article.view.BaseController;
import app.catalog.BundleViewModel;
import app.injection.AppContext;
import app.ui.click2.ClickHandler;
import services.ResourceProvider;

/**
 * The bundles screen: the bundle view model's title and its rows' count, and a Retry button that
 * loads what failed again (ClickHandler kind 16).
 */
public class BundleController extends BaseController {
    public BundleViewModel viewModel;

    public BundleController() {
        super();
    }

    public BundleController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends androidx.lifecycle.ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new BundleViewModel(new ResourceProvider(AppContext.getInstance().context));
                }
            }).get(BundleViewModel.class);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        root.addView(title);
        TextView status = new TextView(inflater.getContext());
        root.addView(status);
        Button retry = new Button(inflater.getContext());
        retry.setText(R.string.btn_retry);
        retry.setOnClickListener(new ClickHandler(this));
        root.addView(retry);
        viewModel.titleLiveData.observe(getViewLifecycleOwner(), title::setText);
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), items -> {
            retry.setVisibility(items instanceof Resource.Error ? View.VISIBLE : View.GONE);
            status.setText(items != null && items.getData() != null ? String.valueOf(items.getData().size()) : null);
        });
        viewModel.loadIssues();
        return root;
    }
}
