/*
 * Builds the device list screen in code and keeps it in step with the view model's state.
 * onCreateView makes the views, creates and loads the view model once, and subscribes render,
 * which redraws the progress bar, error and rows on each change. The subscription ends in
 * onDestroyView, but the view model is cleared only in onDestroy, so a recreated view reuses the
 * state already loaded.
 */
package devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.icck.Elespectador.R;

import java.util.List;

import app.article.view.BaseController;
import app.callbacks3.DevicesViewModel;
import app.ui.click2.ClickHandler;
import devicemodel.Device;

/**
 * The "manage devices" screen: the devices of the user's account, one row each (name and type).
 * The devices come from the args ("devices") or from the server (DevicesViewModel.load); while
 * loading a progress bar shows, and an error shows its text with a retry button (ClickHandler
 * kind 8 loads again).
 */
public class DevicesController extends BaseController {
    /**
     * Stays set after the view is destroyed, so a new view reattaches to the same state instead of
     * loading again.
     */
    public DevicesViewModel viewModel;

    private ProgressBar progress;
    private TextView errorView;
    private Button retryButton;
    private LinearLayout list;

    /**
     * Kept as one instance because removeObserver matches by identity; a fresh this::render would
     * not remove the subscribed one.
     */
    private final Observer<Resource<List<Device>>> stateObserver = this::render;

    public DevicesController() {
        super();
    }

    public DevicesController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated: density 1.5 gives 24, density 2 gives 32.
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(container.getContext());
        title.setText(R.string.manage_devices);
        root.addView(title);

        progress = new ProgressBar(container.getContext());
        root.addView(progress);

        errorView = new TextView(container.getContext());
        root.addView(errorView);

        retryButton = new Button(container.getContext());
        retryButton.setText(R.string.btn_retry);
        retryButton.setOnClickListener(new ClickHandler(this));
        root.addView(retryButton);

        ScrollView scroll = new ScrollView(container.getContext());
        list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (viewModel == null) {
            viewModel = new DevicesViewModel(container.getContext());
            viewModel.load(getArgs());
        }
        // observeForever is not tied to a lifecycle, so it needs the removal in onDestroyView; if
        // the state already holds a value, render runs with it at once.
        viewModel.state.observeForever(stateObserver);
        return root;
    }

    private void render(@Nullable Resource<List<Device>> resource) {
        // A null state hides the progress bar, error and retry button and leaves the list empty;
        // rows come from getData() for any state that carries data.
        boolean loading = resource instanceof Resource.Loading;
        boolean error = resource instanceof Resource.Failure;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(error ? View.VISIBLE : View.GONE);
        if (error) {
            errorView.setText(viewModel.errorMessage);
        }
        // Cleared first so each update redraws the rows instead of appending to the previous ones.
        list.removeAllViews();
        List<Device> devices = resource == null ? null : resource.getData();
        if (devices != null) {
            for (Device device : devices) {
                TextView row = new TextView(list.getContext());
                // For example, name "Tablet" with type "android" gives "Tablet (android)"; a null
                // type shows the name alone.
                row.setText(device.type == null ? device.name : device.name + " (" + device.type + ")");
                list.addView(row);
            }
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        viewModel.state.removeObserver(stateObserver);
        super.onDestroyView(view);
    }

    @Override
    protected void onDestroy() {
        // The view model exists only once onCreateView has run, so a controller that never had a
        // view skips clearing.
        if (viewModel != null) {
            viewModel.onCleared();
        }
        super.onDestroy();
    }
}
