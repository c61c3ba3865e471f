package billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.registration.BillingInfoUiData;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.subscription.SubscriptionViewModel;
import app.ui.click2.ClickDispatcher;

/**
 * The reader's subscription at the current service, as the subscription view model loads it
 * (billingInfo): a progress bar while loading, whether the subscription is active once loaded, the
 * error text on failure. The Retry button (app.ui.click2.ClickDispatcher kind 4) loads catalog,
 * subscriptions and (after an error) billing again. The view model is given by whoever opens the
 * screen ({@link #viewModel}, like a Kotlin lateinit: the retry fails while it is unset).
 */
public class SubscriptionScreen extends BaseController {
    public SubscriptionViewModel viewModel;

    private ProgressBar progress;
    private TextView status;

    private final Observer<Resource<BillingInfoUiData>> billingObserver = this::render;

    public SubscriptionScreen() {
        super();
    }

    public SubscriptionScreen(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(container.getContext());
        root.addView(progress);
        status = new TextView(container.getContext());
        root.addView(status);
        Button retry = new Button(container.getContext());
        retry.setText(R.string.btn_retry);
        retry.setOnClickListener(new ClickDispatcher(this));
        root.addView(retry);
        if (viewModel != null) {
            viewModel.billingInfo.observeForever(billingObserver);
        } else {
            progress.setVisibility(View.GONE);
        }
        return root;
    }

    private void render(@Nullable Resource<BillingInfoUiData> resource) {
        progress.setVisibility(resource instanceof Resource.Loading ? View.VISIBLE : View.GONE);
        if (resource instanceof Resource.Failure) {
            status.setText(R.string.subscription_load_failed);
        } else if (resource != null && !(resource instanceof Resource.Loading)) {
            status.setText(viewModel.isServiceActive() ? R.string.subscription_active : R.string.subscription_not_active);
        } else {
            status.setText(null);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        if (viewModel != null) {
            viewModel.billingInfo.removeObserver(billingObserver);
        }
        super.onDestroyView(view);
    }
}
